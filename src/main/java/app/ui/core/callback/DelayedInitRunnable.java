package app.ui.core.callback;

import com.lormevik.photocollage.activity.EditImageActivity;

/**
 * Late set-up of the editor: the crop ratio starts at "original" and the VIP badge is shown when the
 * edits need VIP.
 */
public final class DelayedInitRunnable implements Runnable {
    public final EditImageActivity activity;

    public DelayedInitRunnable(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        activity.initCropOriginalView();
        activity.refreshVipBadge();
    }
}
