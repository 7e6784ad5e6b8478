/*
 * Produces the final double-exposure image as a Uri for an Rx subscription. It first redraws the
 * exposure view into a bitmap of the view's size. The base photo is drawn at its on-screen offset
 * and matrix, then the overlay, if present, at its own offset with the view's current transfer
 * mode and paint. It then crops the photo's on-screen rectangle out of that bitmap and scales it
 * up to the base bitmap's pixel size. The result is saved through AppUtils in the activity's
 * output format and its Uri is emitted; a null Uri emits nothing.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.net.Uri;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.DoubleExposureView;

import app.util.AppUtils;

public final class ExposureBitmapEmitter<T> implements io.reactivex.ObservableOnSubscribe<Uri> {
    public final EditImageActivity activity;

    public ExposureBitmapEmitter(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Uri> eVar) {
        if (eVar == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "emitter");
            throw null;
        }
        DoubleExposureView doubleExposureView = (DoubleExposureView) this.activity._$_findCachedViewById(R.id.devExposure);
        // Render the base photo and the blended overlay at view size
        Bitmap viewBitmap = Bitmap.createBitmap(doubleExposureView.getWidth(), doubleExposureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        // An offscreen layer makes the overlay's transfer mode combine only with what is drawn in
        // this layer; restoreToCount then composites the layer back onto the bitmap.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, doubleExposureView.getWidth(), doubleExposureView.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(doubleExposureView.baseLeft, doubleExposureView.baseTop);
        canvas.drawBitmap(doubleExposureView.baseBitmap, doubleExposureView.baseMatrix, null);
        // The clip is set after the base translation, so it covers exactly the displayed photo
        // area. It is also stored back on the view.
        canvas.clipRect(doubleExposureView.clipRect = new RectF(0.0f, 0.0f, doubleExposureView.baseWidth, doubleExposureView.baseHeight));
        if (doubleExposureView.overlayBitmap != null) {
            // The overlay offset is in view coordinates, so the base offset is undone first; the
            // clip already set stays where it was.
            canvas.translate(-doubleExposureView.baseLeft, -doubleExposureView.baseTop);
            canvas.translate(doubleExposureView.overlayLeft, doubleExposureView.overlayTop);
            Xfermode blendMode = doubleExposureView.blendMode;
            if (blendMode != null) {
                doubleExposureView.overlayPaint.setXfermode(blendMode);
                canvas.drawBitmap(doubleExposureView.overlayBitmap, doubleExposureView.overlayMatrix, doubleExposureView.overlayPaint);
            } else {
                doubleExposureView.overlayPaint.setXfermode(null);
                canvas.drawBitmap(doubleExposureView.overlayBitmap, doubleExposureView.overlayMatrix, doubleExposureView.overlayPaint);
            }
        }
        canvas.restoreToCount(saveCount);
        // Crop the photo area and scale it back to the photo's own size
        int width = doubleExposureView.baseBitmap.getWidth();
        int height = doubleExposureView.baseBitmap.getHeight();
        Bitmap mergeBitmapFromView = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas photoCanvas = new Canvas(mergeBitmapFromView);
        // For a 2000 x 1000 photo shown at 500 x 250, both scales are 4, so a base offset of (20,
        // 40) becomes a shift of (-80, -160). That shift puts the photo's top-left corner at the
        // new bitmap's origin.
        float scaleX = (float) width / doubleExposureView.baseWidth;
        float scaleY = (float) height / doubleExposureView.baseHeight;
        photoCanvas.translate(-(doubleExposureView.baseLeft * scaleX), -(doubleExposureView.baseTop * scaleY));
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        photoCanvas.drawBitmap(viewBitmap, matrix, null);
        // The view-sized intermediate is no longer needed once it has been copied, so its memory
        // is released at once.
        viewBitmap.recycle();
        if (mergeBitmapFromView != null) {
            Uri applyTempBitmap = AppUtils.applyTempBitmap(mergeBitmapFromView, this.activity.outputFormat);
            if (applyTempBitmap != null) {
                eVar.onNext(applyTempBitmap);
            }
        }
    }
}
