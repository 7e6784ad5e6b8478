package com.lormevik.photocollage.module.mixer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.photo.editor.common.widget.view.touch.ViewTouchListener;

/**
 * One photo of the mixer, laid over the background: its edges fade out over fadeSize pixels and
 * the whole photo is faded by fadeTrans percent. A touch selects it.
 */
public class MixerFadeLayout extends View {
    public final Bitmap bitmap;
    public int fadeSize;
    public int fadeTrans;
    private final ViewTouchListener touchListener;
    private Bitmap fadedBitmap;

    public MixerFadeLayout(Context context, Bitmap bitmap, int fadeSize, int fadeTrans, ViewTouchListener touchListener) {
        super(context);
        this.bitmap = bitmap;
        this.fadeSize = fadeSize;
        this.fadeTrans = fadeTrans;
        this.touchListener = touchListener;
    }

    public void setFadeSize(int fadeSize) {
        this.fadeSize = fadeSize;
        fadedBitmap = null;
        invalidate();
    }

    public void setFadeTrans(int fadeTrans) {
        this.fadeTrans = fadeTrans;
        fadedBitmap = null;
        invalidate();
    }

    /** The photo with its faded edges and transparency in the alpha channel. */
    public Bitmap getFadedBitmap() {
        if (fadedBitmap == null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] px = new int[w * h];
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            float opacity = (100 - fadeTrans) / 100f;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Distance to the nearest edge, as a share of the fade size
                    int edge = Math.min(Math.min(x, w - 1 - x), Math.min(y, h - 1 - y));
                    float mask = fadeSize > 0 ? Math.min(1f, edge / (float) fadeSize) : 1f;
                    int c = px[y * w + x];
                    int alpha = (int) ((c >>> 24) * mask * opacity);
                    px[y * w + x] = (alpha << 24) | (c & 0xffffff);
                }
            }
            fadedBitmap = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        }
        return fadedBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(getFadedBitmap(), 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouch(this);
        }
        return true;
    }
}
