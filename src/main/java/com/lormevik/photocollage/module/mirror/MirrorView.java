package com.lormevik.photocollage.module.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.lormevik.photocollage.module.text.DrawTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.CollageItem;

/**
 * The mirror picture: the photo and its reflection side by side, in the ratio ratioX:ratioY, with
 * an optional frame and flare over it. The stickers and texts over it live in the container; they
 * are listed in layerList (drawing order) so the saved picture carries them.
 */
public class MirrorView extends android.view.View {
    public float ratioX = 1f;
    public float ratioY = 1f;
    public List<CollageItem> layerList = new ArrayList<>();
    private final Bitmap source;
    private Bitmap mirrorBitmap;
    private Bitmap frameBitmap;
    private Bitmap flareBitmap;
    private int flareX;
    private int flareY;
    private DrawTextView currentTextView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    // The flare is blended in SCREEN mode, where its black background leaves the picture as it is
    private final Paint flarePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MirrorView(Context context, Bitmap source) {
        super(context);
        this.source = source;
        flarePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }

    /**
     * Fits the ratio into the container, centred; reset rebuilds the mirror picture for the ratio.
     */
    public void updateByReset(int containerWidth, int containerHeight, boolean reset) {
        float scale = Math.min(containerWidth / ratioX, containerHeight / ratioY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (ratioX * scale), (int) (ratioY * scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        if (reset || mirrorBitmap == null) {
            mirrorBitmap = createMirrorBitmap();
        }
        invalidate();
    }

    /**
     * The middle of the photo cut to half the ratio, then the same cut mirrored on its right.
     */
    public Bitmap createMirrorBitmap() {
        float halfRatio = ratioX / 2f / ratioY;
        int w = source.getWidth(), h = source.getHeight();
        int cutW = w, cutH = h;
        if (w / (float) h > halfRatio) {
            cutW = Math.max(1, Math.round(h * halfRatio));
        } else {
            cutH = Math.max(1, Math.round(w / halfRatio));
        }
        int[] cut = new int[cutW * cutH];
        source.getPixels(cut, 0, cutW, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH);
        int[] px = new int[cutW * 2 * cutH];
        for (int y = 0; y < cutH; y++) {
            for (int x = 0; x < cutW; x++) {
                int c = cut[y * cutW + x];
                px[y * cutW * 2 + x] = c;
                px[y * cutW * 2 + cutW * 2 - 1 - x] = c;
            }
        }
        return Bitmap.createBitmap(px, cutW * 2, cutH, Bitmap.Config.ARGB_8888);
    }

    public void setFrame(Bitmap frame) {
        this.frameBitmap = frame;
        invalidate();
    }

    /** The flare over the picture, moved by (x, y); null removes it. */
    public void setFlareBitmap(Bitmap flare, int x, int y) {
        this.flareBitmap = flare;
        this.flareX = x;
        this.flareY = y;
        invalidate();
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    public void setCurrentTextView(DrawTextView textView) {
        this.currentTextView = textView;
    }

    /** Drops the text's layer. */
    public void removeText(DrawTextView textView) {
        for (Iterator<CollageItem> it = layerList.iterator(); it.hasNext(); ) {
            if (it.next().view == textView) {
                it.remove();
            }
        }
        if (currentTextView == textView) {
            currentTextView = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mirrorBitmap == null) {
            return;
        }
        drawPicture(canvas, getWidth(), getHeight());
    }

    // The mirror picture, frame and flare scaled to width x height
    private void drawPicture(Canvas canvas, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(mirrorBitmap, null, rect, paint);
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, null, rect, paint);
        }
        if (flareBitmap != null) {
            float s = getWidth() > 0 ? width / (float) getWidth() : 1f;
            int dx = (int) (flareX * s), dy = (int) (flareY * s);
            canvas.drawBitmap(flareBitmap, null, new Rect(dx, dy, dx + width, dy + height), flarePaint);
        }
    }

    /**
     * The picture to save, at the mirror picture's own size: the mirror picture, frame, flare, and
     * the stickers and texts of layerList where they are shown over it.
     */
    public Bitmap createSaveBitmap() {
        Bitmap result = mirrorBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        if (frameBitmap != null || flareBitmap != null) {
            drawPicture(canvas, result.getWidth(), result.getHeight());
        }
        // Layers are placed in the container's coordinates
        float scale = result.getWidth() / (float) getWidth();
        canvas.scale(scale, scale);
        canvas.translate(-getLeft(), -getTop());
        for (CollageItem item : layerList) {
            if (item.type == 1 && item.sticker != null) {
                canvas.drawBitmap(item.sticker.getmBitmap(), item.sticker.getBitmapMatrix(), item.sticker.getDrawPaint());
            } else if (item.type == 2 && item.textData != null) {
                item.textData.refreshPaint();
                canvas.save();
                canvas.concat(item.textData.matrix);
                DrawTextView.drawTextData(canvas, item.textData);
                canvas.restore();
            }
        }
        return result;
    }
}
