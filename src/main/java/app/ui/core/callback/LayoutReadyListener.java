/*
 * Global layout listener that fits the double exposure view's bitmaps once a layout pass has
 * happened.
 */
package app.ui.core.callback;

import android.view.ViewTreeObserver;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.DoubleExposureView;

/**
 * Fits the double exposure photos once the view has its size.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditImageActivity activity;

    public LayoutReadyListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        DoubleExposureView devExposure = (DoubleExposureView) activity._$_findCachedViewById(R.id.devExposure);
        // Fitting runs only while a base bitmap is set and clipRect is still null; any other
        // layout pass does nothing.
        if (devExposure.baseBitmap != null && devExposure.clipRect == null) devExposure.fitBitmaps();
    }
}
