package app.ui.callback;

import com.lormevik.photocollage.activity.MainActivity;

import app.util.AppUtils;

public final class MainInterstitialLoadListener extends h.d.b.a.a.z.b {
    public final MainActivity activity;

    public MainInterstitialLoadListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onAdFailedToLoad(h.d.b.a.a.k p0) {
		// On failure, starts one more load with a fresh request, unless the user is VIP or an ad
		// is already loaded. That load reports to AdLoadListener, and exceptions are ignored.
		if (!AppUtils.isVip() && !activity.interstitialLoaded) {
			try {
				h.d.b.a.a.f.a builder = new h.d.b.a.a.f.a();
				h.d.b.a.a.z.a.load(
						activity,
						"YOUR_INTERSTITIAL_AD_UNIT_ID",
						new h.d.b.a.a.f(builder),
						new AdLoadListener(activity));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onAdLoaded(Object p0) {
		h.d.b.a.a.z.a p0cast = (h.d.b.a.a.z.a)p0;
        activity.interstitialAd = p0cast;
        activity.interstitialLoaded = true;
	}
}
