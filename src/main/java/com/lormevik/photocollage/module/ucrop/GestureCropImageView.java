package com.lormevik.photocollage.module.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lormevik.photocollage.module.ucrop.callback.BitmapCropCallback;
import com.lormevik.photocollage.module.ucrop.callback.CropBoundsChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crop image view: keeps the image covering the crop rectangle that the overlay lays out, lets the
 * user move it with one finger and scale it with two, and saves the part of the image under that
 * rectangle.
 */
public class GestureCropImageView extends TransformImageView {

    public RectF cropRect = new RectF();
    // Width over height; 0 means the ratio of the image itself
    private float targetAspectRatio;
    private CropBoundsChangeListener cropBoundsChangeListener;
    // One finger (or the middle of two) moves the image
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            currentImageMatrix.postTranslate(-distanceX, -distanceY);
            setImageMatrix(currentImageMatrix);
            return true;
        }
    });

    {
        // A finger held still before it moves still moves the image
        this.gestureDetector.setIsLongpressEnabled(false);
    }

    // Two fingers scale it about their middle
    private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            currentImageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            setImageMatrix(currentImageMatrix);
            return true;
        }
    });

    public GestureCropImageView(Context context) {
        super(context);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        this.cropBoundsChangeListener = listener;
    }

    public RectF getCropRect() {
        return this.cropRect;
    }

    /**
     * Takes the rectangle laid out by the overlay and fits the image to it.
     */
    public void setCropRect(RectF rect) {
        this.targetAspectRatio = rect.width() / rect.height();
        this.cropRect.set(rect);
        setImageToWrapCropBounds(false);
    }

    /**
     * Sets the crop ratio (0 takes the image's own ratio) and tells the listener, which lays out
     * the overlay and so the crop rectangle.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        if (targetAspectRatio == 0 && this.viewBitmap != null) {
            targetAspectRatio = this.viewBitmap.getWidth() / (float) this.viewBitmap.getHeight();
        }
        this.targetAspectRatio = targetAspectRatio;
        if (this.cropBoundsChangeListener != null) {
            this.cropBoundsChangeListener.onCropAspectRatioChanged(targetAspectRatio, false, null);
        }
    }

    @Override
    protected void onImageLaidOut() {
        super.onImageLaidOut();
        setTargetAspectRatio(this.targetAspectRatio);
    }

    /**
     * Scales and moves the image, at its current rotation, so that it just covers the crop
     * rectangle, centred on it. The image is placed at once, animate or not.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        if (this.viewBitmap == null || this.cropRect.isEmpty()) {
            return;
        }
        RectF imageBounds = new RectF(0, 0, this.viewBitmap.getWidth(), this.viewBitmap.getHeight());
        this.currentImageMatrix.setRotate(getCurrentAngle());
        this.currentImageMatrix.mapRect(imageBounds);
        float scale = Math.max(this.cropRect.width() / imageBounds.width(), this.cropRect.height() / imageBounds.height());
        this.currentImageMatrix.postScale(scale, scale);
        imageBounds.set(0, 0, this.viewBitmap.getWidth(), this.viewBitmap.getHeight());
        this.currentImageMatrix.mapRect(imageBounds);
        this.currentImageMatrix.postTranslate(this.cropRect.centerX() - imageBounds.centerX(), this.cropRect.centerY() - imageBounds.centerY());
        setImageMatrix(this.currentImageMatrix);
    }

    /**
     * Moves and scales the image while the view is enabled; once the fingers are lifted the image
     * covers the crop rectangle again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || this.viewBitmap == null || this.cropRect.isEmpty()) {
            return super.onTouchEvent(event);
        }
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            wrapCropBounds();
        }
        return true;
    }

    /**
     * Brings the image back over the whole crop rectangle where it left part of it bare, moving it
     * the least (scaled up about the rectangle's centre first if it got smaller than the rectangle).
     * Turns are in steps of 90 degrees, so the mapped image bounds are the image's own outline.
     */
    private void wrapCropBounds() {
        RectF imageBounds = new RectF(0, 0, this.viewBitmap.getWidth(), this.viewBitmap.getHeight());
        this.currentImageMatrix.mapRect(imageBounds);
        float scale = Math.max(this.cropRect.width() / imageBounds.width(), this.cropRect.height() / imageBounds.height());
        if (scale > 1) {
            this.currentImageMatrix.postScale(scale, scale, this.cropRect.centerX(), this.cropRect.centerY());
            imageBounds.set(0, 0, this.viewBitmap.getWidth(), this.viewBitmap.getHeight());
            this.currentImageMatrix.mapRect(imageBounds);
        }
        float dx = imageBounds.left > this.cropRect.left ? this.cropRect.left - imageBounds.left : Math.max(0, this.cropRect.right - imageBounds.right);
        float dy = imageBounds.top > this.cropRect.top ? this.cropRect.top - imageBounds.top : Math.max(0, this.cropRect.bottom - imageBounds.bottom);
        this.currentImageMatrix.postTranslate(dx, dy);
        setImageMatrix(this.currentImageMatrix);
    }

    /**
     * The image is fitted to the crop rectangle again after each turn.
     */
    @Override
    public void postRotate(float deltaAngle, float px, float py) {
        super.postRotate(deltaAngle, px, py);
        setImageToWrapCropBounds(false);
    }

    /**
     * Saves the cropped image to outputPath, as PNG when the path ends in ".png", else as JPEG.
     */
    public void cropAndSaveImage(String outputPath, int compressQuality, BitmapCropCallback cropCallback) {
        Bitmap.CompressFormat format = outputPath != null && outputPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        cropAndSave(outputPath, format, compressQuality, cropCallback);
    }

    /**
     * Saves the cropped image in the given format to a new file in the cache folder.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback cropCallback) {
        String name = "crop_" + System.currentTimeMillis() + (compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        cropAndSave(new File(getContext().getCacheDir(), name).getPath(), compressFormat, compressQuality, cropCallback);
    }

    private void cropAndSave(String outputPath, Bitmap.CompressFormat format, int quality, BitmapCropCallback cropCallback) {
        try {
            // The crop rectangle taken back into the bitmap's own pixels
            Matrix inverse = new Matrix();
            this.currentImageMatrix.invert(inverse);
            RectF source = new RectF(this.cropRect);
            inverse.mapRect(source);
            int left = Math.max(0, Math.round(source.left));
            int top = Math.max(0, Math.round(source.top));
            int right = Math.min(this.viewBitmap.getWidth(), Math.round(source.right));
            int bottom = Math.min(this.viewBitmap.getHeight(), Math.round(source.bottom));
            Matrix rotate = new Matrix();
            rotate.setRotate(getCurrentAngle());
            Bitmap cropped = Bitmap.createBitmap(this.viewBitmap, left, top, right - left, bottom - top, rotate, true);
            try (OutputStream out = new FileOutputStream(outputPath)) {
                cropped.compress(format, quality, out);
            }
            cropCallback.onBitmapCropped(Uri.fromFile(new File(outputPath)), left, top, cropped.getWidth(), cropped.getHeight());
        } catch (Exception e) {
            cropCallback.onCropFailure(e);
        }
    }
}
