/*
 * Receives the result of an interstitial ad load and hands a loaded ad to the main activity,
 * flagging it as ready. A failed load changes nothing.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.MainActivity;

public final class AdLoadListener extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final MainActivity activity;

    public AdLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
        this.activity.interstitialAd = loadedAd;
        this.activity.interstitialLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
    }
}
