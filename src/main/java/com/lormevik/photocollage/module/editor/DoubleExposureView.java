/*
 * Draws a base bitmap scaled to fit and centred in the view, with a second bitmap blended over it
 * through a Xfermode and the paint's alpha, clipped to the base's drawn area. fitBitmaps turns the
 * bitmaps and the view size into matrices, offsets and the clip rectangle. onDraw reads only those
 * fields and draws nothing until a fit in a laid-out view has set clipRect.
 */
package com.lormevik.photocollage.module.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import app.editor.BlendModeTable;

/**
 * Shows the photo (base) fitted to the view with the second photo (overlay) blended over it in the
 * chosen mode and opacity.
 */
public class DoubleExposureView extends View {
    public Bitmap baseBitmap;
    public Bitmap overlayBitmap;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix overlayMatrix = new Matrix();
    public float baseLeft, baseTop, baseWidth, baseHeight;
    public float overlayLeft, overlayTop;
    public RectF clipRect;
    public Xfermode blendMode = BlendModeTable.blendModes[0];
    public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DoubleExposureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The overlay starts at 155 of 255, about 61 percent opacity.
        overlayPaint.setAlpha(155);
    }

    public void setDstBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
        fitBitmaps();
    }

    public void setSrcBitmap(Bitmap bitmap) {
        overlayBitmap = bitmap;
        fitBitmaps();
    }

    /**
     * Fits the base to the centre of the view and lets the overlay cover the base's area.
     */
    public void fitBitmaps() {
        // Skipped before layout; onSizeChanged reruns the fit once the view has a size.
        if (baseBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Fitting uses the smaller ratio: a 2000x1000 base in a 1000x800 view gets 0.5 and is
            // drawn 1000x500 at left 0, top 150.
            float scale = Math.min((float) getWidth() / baseBitmap.getWidth(), (float) getHeight() / baseBitmap.getHeight());
            baseWidth = baseBitmap.getWidth() * scale;
            baseHeight = baseBitmap.getHeight() * scale;
            baseLeft = (getWidth() - baseWidth) / 2f;
            baseTop = (getHeight() - baseHeight) / 2f;
            baseMatrix.setScale(scale, scale);
            // In base-local coordinates, since onDraw translates to the base's corner before
            // clipping.
            clipRect = new RectF(0, 0, baseWidth, baseHeight);
            if (overlayBitmap != null) {
                // Covering uses the larger ratio, anchored at the base's top-left: a 500x500
                // overlay over that 1000x500 base gets 2, is drawn 1000x1000, and its lower half
                // is cut off by the clip.
                float overlayScale = Math.max(baseWidth / overlayBitmap.getWidth(), baseHeight / overlayBitmap.getHeight());
                overlayMatrix.setScale(overlayScale, overlayScale);
                overlayLeft = baseLeft;
                overlayTop = baseTop;
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmaps();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (baseBitmap == null || clipRect == null) return;
        // An offscreen layer, so the blend mode mixes the overlay only with the base drawn into it
        // and not with whatever lies under the view; restoreToCount composites the layer and drops
        // the translate and clip.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.translate(baseLeft, baseTop);
        canvas.drawBitmap(baseBitmap, baseMatrix, null);
        canvas.clipRect(clipRect);
        if (overlayBitmap != null) {
            // The overlay offset is relative to the base, because the canvas already sits at the
            // base's corner.
            canvas.translate(overlayLeft - baseLeft, overlayTop - baseTop);
            overlayPaint.setXfermode(blendMode);
            canvas.drawBitmap(overlayBitmap, overlayMatrix, overlayPaint);
        }
        canvas.restoreToCount(saveCount);
    }
}
