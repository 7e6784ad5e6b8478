/*
 * Shows the main activity's interstitial ad if one is held, then records the time and clears the
 * ad and its loaded flag.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.MainActivity;

public final class MainAdRunnable implements Runnable {

    public final MainActivity activity;

    public MainAdRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // If show throws, the exception is swallowed, and the timestamp and reset below are
        // skipped.
        try {
            if (this.activity.interstitialAd != null) {
                this.activity.interstitialAd.show(this.activity);
            }

            // The timestamp is updated even when no ad was present.
            this.activity.lastAdShownTime = System.currentTimeMillis();

            this.activity.interstitialAd = null;
            this.activity.interstitialLoaded = false;
        } catch (Exception ignored) { }
    }
}
