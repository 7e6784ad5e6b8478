package app.ui.callback;

import com.lormevik.photocollage.activity.MainActivity;

/**
 * Keeps the loaded interstitial on the main activity.
 */
public final class AdLoadListener extends h.d.b.a.a.z.b {
    public final MainActivity activity;

    public AdLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded(Object loadedAd) {
        h.d.b.a.a.z.a ad = (h.d.b.a.a.z.a) loadedAd;
        this.activity.interstitialAd = ad;
        // Failure leaves interstitialAd and interstitialLoaded unchanged.
        this.activity.interstitialLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(h.d.b.a.a.k error) {
    }
}
