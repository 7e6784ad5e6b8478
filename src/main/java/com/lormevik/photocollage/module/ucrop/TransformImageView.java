package com.lormevik.photocollage.module.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap through a matrix that can be rotated; the base of the crop image view.
 */
public class TransformImageView extends ImageView {

    protected final Matrix currentImageMatrix = new Matrix();
    protected Bitmap viewBitmap;
    private boolean bitmapLaidOut;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.viewBitmap = bitmap;
        this.bitmapLaidOut = false;
        super.setImageBitmap(bitmap);
        // A view that already has its size places the new image at once, otherwise onLayout does
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            this.bitmapLaidOut = true;
            onImageLaidOut();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((changed || !this.bitmapLaidOut) && this.viewBitmap != null && getWidth() > 0 && getHeight() > 0) {
            this.bitmapLaidOut = true;
            onImageLaidOut();
        }
    }

    /**
     * Fits the whole image into the view, centred.
     */
    protected void onImageLaidOut() {
        float width = this.viewBitmap.getWidth();
        float height = this.viewBitmap.getHeight();
        float scale = Math.min(getWidth() / width, getHeight() / height);
        this.currentImageMatrix.setScale(scale, scale);
        this.currentImageMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        setImageMatrix(this.currentImageMatrix);
    }

    public Bitmap getViewBitmap() {
        return this.viewBitmap;
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            this.currentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(this.currentImageMatrix);
        }
    }

    /**
     * Rotation of the image in degrees, read from the matrix.
     */
    protected float getCurrentAngle() {
        float[] values = new float[9];
        this.currentImageMatrix.getValues(values);
        return (float) -(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }
}
