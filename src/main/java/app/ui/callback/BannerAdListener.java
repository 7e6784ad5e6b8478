/*
 * Reacts to banner ad events for the collage screen. A failed load hands control back to the
 * activity to retry, and a successful load puts the ad view into the banner card and slides its
 * container into view. Both handlers swallow any exception, and click, close and open events do
 * nothing.
 */
package app.ui.callback;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdView;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;

public final class BannerAdListener extends com.google.android.gms.ads.AdListener {

    private final CollagePhotoActivity activity;
    private final AdView adView;

    public BannerAdListener(CollagePhotoActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        try {
            // Retrying is left to the activity, so when and how often it retries is decided there.
            CollagePhotoActivity._access$retryExecuteLoadBannerAd(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded() {
        // Clearing the card first keeps a single ad view in it if loading succeeds again.
        try {
            ((CardView) activity._$_findCachedViewById(R.id.cvBannerCollage)).removeAllViews();
            ((CardView) activity._$_findCachedViewById(R.id.cvBannerCollage)).addView(adView);
            // Slide the banner in from above its own position
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            // The slide moves Y from minus one full own height to zero over 500 ms.
            translateAnimation.setDuration(500);
            RelativeLayout relativeLayout = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBannerCollage);
            // The container is shown before the animation starts so the slide is visible.
            relativeLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout) activity._$_findCachedViewById(R.id.rlBannerCollage)).startAnimation(translateAnimation);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}
