/*
 * Reacts to an aspect-ratio change on the mirror page by storing the new ratio on the mirror view
 * and then re-laying the view out at the activity's container width and height. Both steps are
 * skipped while the activity has no mirror view.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;
import com.lormevik.photocollage.module.ratio.RatioScrollLayout;

/**
 * 镜像页面比例切换回调
 */
public final class MirrorRatioListener implements RatioScrollLayout.OnRatioChangeListener {

    public final MirrorPhotoActivity activity;

    public MirrorRatioListener(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(float x, float y) {

        MirrorPhotoActivity mirrorActivity = this.activity;

        MirrorView mirrorView = mirrorActivity.mirrorView;
        if (mirrorView != null) {
            // The ratio is stored before the reset, so the layout pass that follows uses the new
            // values.
            mirrorView.ratioX = x;
            mirrorView.ratioY = y;
        }

        mirrorActivity = this.activity;
        mirrorView = mirrorActivity.mirrorView;
        if (mirrorView != null) {
            // The view is re-laid out at the container size held by the activity, using the ratio
            // just stored.
            mirrorView.updateByReset(mirrorActivity.containerWidth, mirrorActivity.containerHeight, true);
        }
    }
}
