package com.lormevik.photocollage.module.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import photo.text.ui.GradientData;

/**
 * The background of a banner; the view covers the banner exactly. It is filled with bgColor
 * (bgPaint), then the gradient (paint, when one is picked), then the picture (bgBitmap through
 * bgMatrix at offsetLeft/offsetTop), all inside rounded corners of radius corner.
 */
public class LayerBgView extends View {
    public Bitmap bgBitmap;
    public final Matrix bgMatrix = new Matrix();
    public int bgColor = Color.WHITE;
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GradientData gradient;
    public Shader gradientShader;
    public int offsetLeft;
    public int offsetTop;
    /**
     * A pattern fill and where it came from; a picked colour drops it.
     */
    public Bitmap patternBitmap;
    public Object patternSource;
    public float corner;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public LayerBgView(Context context) {
        super(context);
        bgPaint.setColor(bgColor);
    }

    public RectF getRectClip() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * Draws the background at scale times its shown size, as the view shows it and as the saved
     * banner gets it.
     */
    public void drawBackground(Canvas canvas, float scale) {
        RectF rect = new RectF(0, 0, getWidth() * scale, getHeight() * scale);
        Path clip = new Path();
        clip.addRoundRect(rect, corner * scale, corner * scale, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawRect(rect, bgPaint);
        if (gradientShader != null) {
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawRect(getRectClip(), paint);
            canvas.restore();
        }
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            canvas.scale(scale, scale);
            canvas.translate(offsetLeft, offsetTop);
            canvas.drawBitmap(bgBitmap, bgMatrix, bitmapPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas, 1f);
    }
}
