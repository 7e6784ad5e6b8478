package com.lormevik.photocollage.module.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import com.lormevik.photocollage.module.ucrop.callback.BitmapCropCallback;
import com.lormevik.photocollage.module.ucrop.callback.CropBoundsChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crop image view: keeps the image covering the crop rectangle that the overlay lays out, and
 * saves the part of the image under that rectangle.
 */
public class GestureCropImageView extends TransformImageView {

    public RectF cropRect = new RectF();
    // Width over height; 0 means the ratio of the image itself
    private float targetAspectRatio;
    private CropBoundsChangeListener cropBoundsChangeListener;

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
