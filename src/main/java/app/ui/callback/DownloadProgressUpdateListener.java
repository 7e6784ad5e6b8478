/*
 * Each animator frame copies the integer value to the bar and to the label as a percentage. At 100
 * or more it restyles the button, hides the bar, marks the package downloaded and posts a
 * DelayHolder for the package id on the default EventBus.
 */
package app.ui.callback;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopStickerDetailActivity;

import org.greenrobot.eventbus.EventBus;

import app.timing.DelayHolder;

/**
 * Each step of the sticker detail's 3 s bar: shows the percentage; at 100 the button turns to
 * "use", the package counts as downloaded and the shop list is told (DelayHolder).
 */
public final class DownloadProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShopStickerDetailActivity activity;

    public DownloadProgressUpdateListener(ShopStickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, because any other type throws
        // ClassCastException here.
        int progress = (Integer) animation.getAnimatedValue();
        ((ProgressBar) activity._$_findCachedViewById(R.id.pbDownloadStickers)).setProgress(progress);
        ((TextView) activity._$_findCachedViewById(R.id.tvStickerDetailUse)).setText(progress + "%");
        // For example, a frame at 57 only shows "57%", and the finishing steps wait for 100.
        if (progress >= 100) {
            activity._$_findCachedViewById(R.id.rlUseStickers).setBackgroundResource(R.drawable.bg_corner5_black_ripple);
            activity._$_findCachedViewById(R.id.pbDownloadStickers).setVisibility(View.GONE);
            ((TextView) activity._$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
            // Without a loaded package, the views still change and the event is still posted.
            if (activity.stickerPackage != null) {
                activity.stickerPackage.setIsDownload(true);
            }
            // Subscribers receive the package id inside the DelayHolder.
            EventBus.getDefault().post(new DelayHolder(activity.stickerPgId));
        }
    }
}
