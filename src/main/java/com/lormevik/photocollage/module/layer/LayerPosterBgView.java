package com.lormevik.photocollage.module.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.photo.editor.model.BackgroundBean;

/**
 * The background of a layer poster. The poster (outputWidth x outputHeight, the saved size) is
 * shown showWidth x showHeight at (offsetX, offsetY) in this view. bgRect is the poster in its own
 * coordinates; bgPaint fills it with the colour, the gradient, or a picture that fills the poster
 * (possibly blurred). A picture that gives the poster its ratio is drawn through bgMatrix at
 * (bitmapOffsetX, bitmapOffsetY) of this view. The save in LayerPosterEditActivity draws the same
 * steps.
 */
public class LayerPosterBgView extends View {
    public BackgroundBean backgroundBean;
    public Bitmap bgBitmap;
    public final Matrix bgMatrix = new Matrix();
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF bgRect = new RectF();
    public float offsetX;
    public float offsetY;
    public float bitmapOffsetX;
    public float bitmapOffsetY;
    public final Path clipPath = new Path();
    public final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int outputWidth;
    public int outputHeight;
    public int showWidth;
    public int showHeight;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public LayerPosterBgView(Context context) {
        super(context);
    }

    /**
     * Fits the poster of the background into a w x h area and sets up its paint.
     */
    public void setBackground(BackgroundBean backgroundBean, Bitmap picture, int w, int h) {
        this.backgroundBean = backgroundBean;
        this.bgBitmap = picture;
        outputWidth = backgroundBean.width;
        outputHeight = backgroundBean.height;
        float scale = Math.min(w / (float) outputWidth, h / (float) outputHeight);
        showWidth = Math.max(1, Math.round(outputWidth * scale));
        showHeight = Math.max(1, Math.round(outputHeight * scale));
        offsetX = (w - showWidth) / 2f;
        offsetY = (h - showHeight) / 2f;
        bgRect.set(0, 0, showWidth, showHeight);
        clipPath.reset();
        clipPath.addRect(bgRect, Path.Direction.CW);
        bgPaint.setShader(null);
        bgPaint.setColor(Color.WHITE);
        if (backgroundBean.type == 2) {
            bgPaint.setColor(backgroundBean.color);
        } else if (backgroundBean.type == 3 && backgroundBean.gradientData != null) {
            backgroundBean.gradientData.setRectDrawInfo(bgRect.left, bgRect.top, (int) bgRect.width(), (int) bgRect.height());
            bgPaint.setShader(backgroundBean.gradientData.getDrawGradientShader());
        } else if (backgroundBean.type == 1 && picture != null) {
            if (backgroundBean.isFillBg) {
                changeFillBitmap(picture);
            } else {
                // The picture has the poster's ratio and covers it
                bgMatrix.reset();
                bgMatrix.postScale(showWidth / (float) picture.getWidth(), showHeight / (float) picture.getHeight());
                bitmapOffsetX = offsetX;
                bitmapOffsetY = offsetY;
            }
        }
        invalidate();
    }

    /**
     * Fills the poster with a picture (the background one, or a blurred copy of it), scaled to
     * cover it.
     */
    public void changeFillBitmap(Bitmap picture) {
        BitmapShader shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        float scale = Math.max(showWidth / (float) picture.getWidth(), showHeight / (float) picture.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((showWidth - picture.getWidth() * scale) / 2f, (showHeight - picture.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        bgPaint.setShader(shader);
        invalidate();
    }

    public int getBgWidth() {
        return outputWidth;
    }

    public int getBgHeight() {
        return outputHeight;
    }

    public int getShowBgWidth() {
        return showWidth;
    }

    public int getShowBgHeight() {
        return showHeight;
    }

    /**
     * The poster's rectangle in this view.
     */
    public RectF getRectClip() {
        return new RectF(offsetX, offsetY, offsetX + showWidth, offsetY + showHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundBean == null) {
            return;
        }
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        canvas.translate(offsetX, offsetY);
        canvas.clipPath(clipPath);
        canvas.drawRect(bgRect, bgPaint);
        if (backgroundBean.type == 1 && bgBitmap != null && !backgroundBean.isFillBg) {
            canvas.translate(-offsetX, -offsetY);
            canvas.translate(bitmapOffsetX, bitmapOffsetY);
            canvas.drawBitmap(bgBitmap, bgMatrix, bitmapPaint);
        }
        canvas.restore();
    }
}
