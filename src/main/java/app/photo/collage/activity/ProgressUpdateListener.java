/*
 * Drives the background detail screen's progress display from a ValueAnimator that produces
 * Integer values. Each frame writes the value to the bar and the button label; a frame at 100 or
 * more restyles the button and posts the package id on EventBus.
 */
package app.photo.collage.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;

import org.greenrobot.eventbus.EventBus;

import app.timing.DurationHolder;

/**
 * Each step of the background detail's 3 s bar: shows the percentage; at 100 the button turns to
 * "use", the package counts as downloaded and the shop list is told (DurationHolder).
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShopBackgroundDetailActivity activity;

    public ProgressUpdateListener(ShopBackgroundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int animator such as ValueAnimator.ofInt; a float animator would throw
        // ClassCastException here.
        int progress = (Integer) animation.getAnimatedValue();
        ((ProgressBar) activity._$_findCachedViewById(R.id.pbDownloadBackgrounds)).setProgress(progress);
        ((TextView) activity._$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(progress + "%");
        // The finishing block runs on every frame whose value is 100 or more, not only on an exact
        // 100.
        if (progress >= 100) {
            activity._$_findCachedViewById(R.id.rlUseBackgrounds).setBackgroundResource(R.drawable.bg_corner5_black_ripple);
            activity._$_findCachedViewById(R.id.pbDownloadBackgrounds).setVisibility(View.GONE);
            ((TextView) activity._$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.use);
            // Only the in-memory info gets the download flag; nothing here writes it to the
            // database.
            if (activity.backgroundInfo != null) {
                activity.backgroundInfo.setIsDownload(true);
            }
            // Posted even when backgroundInfo is null, carrying backgroundId so subscribers can
            // tell which package finished.
            EventBus.getDefault().post(new DurationHolder(activity.backgroundId));
        }
    }
}
