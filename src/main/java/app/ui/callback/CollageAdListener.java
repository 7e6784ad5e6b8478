/*
 * Reacts to a banner ad finishing loading on the collage screen by placing the ad view in its card
 * and sliding the banner container into view. The opened, closed and clicked events do nothing.
 */
package app.ui.callback;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdView;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;

public final class CollageAdListener extends com.google.android.gms.ads.AdListener {
    public final CollagePhotoActivity activity;
    public final AdView adView;

    public CollageAdListener(CollagePhotoActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

	@Override
	public void onAdLoaded() {
		// Exceptions during this setup, such as a missing view, are caught and dropped without
		// logging.
		try {
            ((CardView) activity._$_findCachedViewById(R.id.cvBannerCollage))
                    .removeAllViews();
            ((CardView) activity._$_findCachedViewById(R.id.cvBannerCollage))
                    .addView(adView);
            // Type 1 is relative-to-self, so the banner starts one full own height above its
            // resting place. It then slides straight down into place over 500 ms.
            TranslateAnimation translateAnimation =
                    new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                            -1.0F, 1, 0.0F);
            translateAnimation.setDuration(500L);
            RelativeLayout relativeLayout = (RelativeLayout) activity
                    ._$_findCachedViewById(R.id.rlBannerCollage);
            relativeLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout) activity._$_findCachedViewById(R.id.rlBannerCollage))
                    .startAnimation(translateAnimation);
		} catch (Exception e) {
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdClicked() {
	}
}
