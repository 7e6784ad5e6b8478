/*
 * Handles the callbacks of the image editor's double-exposure panel. Blend-mode and opacity
 * changes are written straight onto the exposure view, which is then redrawn. Cancel just closes
 * the panel, and photo selection opens the gallery. Apply renders the merged image off the main
 * thread through ExposureBitmapEmitter, then hands the resulting Uri to ExposureUriConsumer on the
 * main thread, which installs the image and closes the panel.
 */
package app.ui.callback;

import android.graphics.Paint;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.activity.GallerySelectActivity;
import com.lormevik.photocollage.module.editor.DoubleExposureLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureView;

import app.editor.BlendModeTable;

public final class ExposureActionListener implements DoubleExposureLayout.ExposureListener {
    public final EditImageActivity activity;

    public ExposureActionListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onApply() {
        DoubleExposureView doubleExposureView = (DoubleExposureView) this.activity._$_findCachedViewById(R.id.devExposure);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(doubleExposureView, "devExposure");
        // With no overlay chosen there is nothing to blend, so apply only closes the panel and no
        // new image is produced.
        if (doubleExposureView.overlayBitmap == null) {
            this.activity.toggleExposurePanel(false);
        } else {
            new io.reactivex.internal.operators.observable.ObservableCreate(new ExposureBitmapEmitter(this.activity)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ExposureUriConsumer(this.activity));
        }
    }

    @Override
    public void onCancel() {
        this.activity.toggleExposurePanel(false);
    }

    @Override
    public void onChangeExposure(int i2) {
        DoubleExposureView doubleExposureView = (DoubleExposureView) this.activity._$_findCachedViewById(R.id.devExposure);
        // i2 indexes BlendModeTable.blendModes directly, so it must lie within that table's
        // bounds.
        doubleExposureView.blendMode = BlendModeTable.blendModes[i2];
        doubleExposureView.invalidate();
    }

    @Override
    public void onChangeOpacity(int i2) {
        DoubleExposureView doubleExposureView = (DoubleExposureView) this.activity._$_findCachedViewById(R.id.devExposure);
        Paint overlayPaint = doubleExposureView.overlayPaint;
        // Opacity changes are dropped until the view has an overlay paint. For example, progress
        // 50 gives 50 * 140 / 100 + 85 = 155, and integer division drops any fraction.
        if (overlayPaint != null) {
            // Map progress 0..100 to alpha 85..225
            overlayPaint.setAlpha(i2 * 140 / 100 + 85);
            doubleExposureView.invalidate();
        }
    }

    @Override
    public void onSelectPhotoClick() {
        EditImageActivity editImageActivity = this.activity;
        // The picked photo comes back to the activity under its requestCodeExposurePhoto request
        // code.
        GallerySelectActivity.start(editImageActivity, 1008, editImageActivity.requestCodeExposurePhoto);
    }
}
