/*
 * Shows the pbCamera progress bar of a CameraActivity when run, with kinds 0 and 1 doing the same
 * thing, while any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CameraActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowCameraProgressRunnable implements Runnable {
    public final int kind;
    public final Object activity;

    @Override
    public final void run() {
        // Because it changes a view, it has to run on the thread that owns the activity's views.
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ProgressBar progressBar = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCamera");
                // The bar stays shown until the result handler hides it.
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
            throw null;
        }
        ProgressBar progressBar2 = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbCamera");
        progressBar2.setVisibility(View.VISIBLE);
    }

    /**
     * activity must be a CameraActivity, or the cast in run throws ClassCastException.
     */
    public ShowCameraProgressRunnable(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }
}
