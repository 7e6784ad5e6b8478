/*
 * Raises the splash logo's elevation to 8 when its animation ends. The start, cancel and repeat
 * events do nothing.
 */
package app.ui.callback;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.SplashActivity;

public final class SplashAnimatorListener implements Animator.AnimatorListener {
    public final SplashActivity activity;

    public SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		((AppCompatImageView) activity._$_findCachedViewById(R.id.ivLogo))
                .setElevation(8.0F);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
