/*
 * Receives the outcome of loading the main screen's interstitial ad. On success it stores the ad
 * and marks it loaded. On failure it retries the load for non-VIP users while no ad is loaded.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.MainActivity;

import app.util.AppUtils;

public final class MainInterstitialLoadListener extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final MainActivity activity;

    public MainInterstitialLoadListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError p0) {
		// The retry uses a different listener, AdLoadListener, so a second failure is handled
		// there and does not come back here. Exceptions from the retry are dropped.
		if (!AppUtils.isVip() && !activity.interstitialLoaded) {
			try {
				com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
				com.google.android.gms.ads.interstitial.InterstitialAd.load(
						activity,
						"YOUR_INTERSTITIAL_AD_UNIT_ID",
						new com.google.android.gms.ads.AdRequest(builder),
						new AdLoadListener(activity));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd p0) {
        activity.interstitialAd = p0;
        activity.interstitialLoaded = true;
	}
}
