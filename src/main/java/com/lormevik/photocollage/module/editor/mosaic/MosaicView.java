/*
 * Shows a photo fitted to the view's centre and lets finger strokes pixelate or blur it. Each
 * stroke is stored three ways, kept in step by index: a PathStrokeState in paths (view coordinates
 * plus a width in bitmap pixels), its points in bitmap pixels, and the effect chosen when it
 * began. On finger lift, rebuild repaints srcBitmap from mosaicBitmap by replaying every stored
 * stroke, and the listener learns whether any strokes remain. Shortening paths from its end
 * removes the last strokes, because trimStrokes cuts the other two lists to the same length before
 * the next stroke or rebuild.
 */
package com.lormevik.photocollage.module.editor.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.editor.path.PathStrokeState;

/**
 * Mosaic / blur brush: each finger stroke turns the photo under it into blocks of gridSize pixels
 * (effect 1) or blurs it (effect 2). The result is rebuilt from the strokes, so undo drops one.
 */
public class MosaicView extends View {
    /**
     * The photo all strokes are read from; while it is null or recycled, touches are refused and
     * rebuild does nothing.
     */
    public Bitmap mosaicBitmap;
    /**
     * Output of the last rebuild, a new bitmap each time; onDraw shows it only while paths is not
     * empty.
     */
    public Bitmap srcBitmap;
    /**
     * Side of a mosaic cell in bitmap pixels; rebuild uses at least 2.
     */
    public int gridSize = 20;
    public int effectType = 1;
    /**
     * Brush width in view pixels, turned into bitmap pixels when a stroke starts.
     */
    public int paintSize = 30;
    public final List<PathStrokeState> paths = new ArrayList<>();
    public List<PathStrokeState> pathStates = new ArrayList<>();
    public OnMosaicChangedListener mosaicListener;
    // Stroke points in bitmap pixels and the effect of each stroke, in step with paths
    private final List<List<PointF>> strokePoints = new ArrayList<>();
    /**
     * A one-element array per stroke holding effectType as it was at touch-down, so later changes
     * to effectType leave older strokes alone.
     */
    private final List<int[]> strokeEffects = new ArrayList<>();

    public MosaicView(Context context) {
        super(context);
    }

    public void setPaintSize(int size) {
        this.paintSize = size;
    }

    // Where the bitmap lies in the view, fitted to its centre
    private RectF area() {
        // Example: a 1080x1080 view and a 2000x1000 bitmap give scale min(0.54, 1.08) = 0.54, a
        // 1080x540 area, top edge at 270.
        float scale = Math.min((float) getWidth() / mosaicBitmap.getWidth(), (float) getHeight() / mosaicBitmap.getHeight());
        float bw = mosaicBitmap.getWidth() * scale, bh = mosaicBitmap.getHeight() * scale;
        return new RectF((getWidth() - bw) / 2f, (getHeight() - bh) / 2f, (getWidth() + bw) / 2f, (getHeight() + bh) / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mosaicBitmap == null || mosaicBitmap.isRecycled() || getWidth() == 0) return false;
        RectF area = area();
        // Bitmap pixels per view pixel, the inverse of the fit scale (2000 / 1080 ≈ 1.85 above);
        // touches outside the area map outside the bitmap and are skipped by rebuild's clamped
        // loops.
        float scale = mosaicBitmap.getWidth() / area.width();
        PointF point = new PointF((event.getX() - area.left) * scale, (event.getY() - area.top) * scale);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Trims first so the new stroke's points and effect land at the same index as its
                // state in paths.
                trimStrokes();
                PathStrokeState state = new PathStrokeState();
                state.path = new Path();
                state.path.moveTo(event.getX(), event.getY());
                // Example: paintSize 30 at scale 1.85 gives width 55, so rebuild paints a radius
                // of 27.
                state.strokeWidth = (int) (paintSize * scale);
                paths.add(state);
                pathStates.add(state);
                List<PointF> points = new ArrayList<>();
                points.add(point);
                strokePoints.add(points);
                strokeEffects.add(new int[]{effectType});
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // A move without a recorded stroke is taken but ignored.
                if (paths.isEmpty()) return true;
                paths.get(paths.size() - 1).path.lineTo(event.getX(), event.getY());
                strokePoints.get(strokePoints.size() - 1).add(point);
                break;
            case MotionEvent.ACTION_UP:
                // Nothing is redrawn during a move; the effect appears when the finger lifts.
                rebuild();
                invalidate();
                if (mosaicListener != null) mosaicListener.onHaveMosaicUndo(!paths.isEmpty());
                break;
        }
        return true;
    }

    /**
     * Applies every remaining stroke to a fresh copy of the photo.
     */
    public void rebuild() {
        if (mosaicBitmap == null || mosaicBitmap.isRecycled()) return;
        trimStrokes();
        int w = mosaicBitmap.getWidth(), h = mosaicBitmap.getHeight();
        // src stays unchanged while out is written, so overlapping strokes average the original
        // pixels and never compound.
        int[] src = new int[w * h];
        mosaicBitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = src.clone();
        int cell = Math.max(2, gridSize);
        for (int s = 0; s < strokePoints.size(); s++) {
            // rebuild reads only strokeWidth from the state; the pixels come from strokePoints.
            int radius = Math.max(1, paths.get(s).strokeWidth / 2);
            boolean blur = strokeEffects.get(s)[0] == 2;
            for (PointF p : strokePoints.get(s)) {
                // The square around the point, clamped to the bitmap; upper bounds are exclusive.
                for (int y = Math.max(0, (int) p.y - radius); y < Math.min(h, (int) p.y + radius); y++) {
                    for (int x = Math.max(0, (int) p.x - radius); x < Math.min(w, (int) p.x + radius); x++) {
                        // Keeps only pixels inside the circle of the brush.
                        if ((x - p.x) * (x - p.x) + (y - p.y) * (y - p.y) > radius * radius) continue;
                        // Mosaic rounds down to the cell corner, e.g. cell 20 and x 47 give 40, so
                        // every pixel in 40..59 gets the same mean; blur averages the 7x7 square
                        // centred on the pixel.
                        out[y * w + x] = blur ? average(src, w, h, x - 3, y - 3, 7) : average(src, w, h, x / cell * cell, y / cell * cell, cell);
                    }
                }
            }
        }
        srcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        srcBitmap.setPixels(out, 0, w, 0, 0, w, h);
    }

    // Drops the points of strokes that were removed from paths
    private void trimStrokes() {
        // Removes only from the end, keeping both lists as long as paths.
        while (strokePoints.size() > paths.size()) {
            strokePoints.remove(strokePoints.size() - 1);
            strokeEffects.remove(strokeEffects.size() - 1);
        }
    }

    // Mean colour of the size x size square at (x0, y0)
    private static int average(int[] px, int w, int h, int x0, int y0, int size) {
        long a = 0, r = 0, g = 0, b = 0, n = 0;
        for (int y = Math.max(0, y0); y < Math.min(h, y0 + size); y++) {
            for (int x = Math.max(0, x0); x < Math.min(w, x0 + size); x++) {
                int c = px[y * w + x];
                // The unsigned shift keeps alpha in 0..255; the other channels are masked.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
        }
        // An empty square (wholly outside the bitmap) yields 0.
        if (n == 0) return 0;
        // Channel means are truncated toward zero.
        return (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    /**
     * The photo with the strokes applied.
     */
    public Bitmap getResultBitmap() {
        // Rebuilds on every call, so the result follows the current paths even if nothing was
        // touched since they changed.
        rebuild();
        return srcBitmap != null ? srcBitmap : mosaicBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no strokes the original is shown, even if an older srcBitmap still exists.
        Bitmap shown = srcBitmap != null && !srcBitmap.isRecycled() && !paths.isEmpty() ? srcBitmap : mosaicBitmap;
        if (shown != null && !shown.isRecycled()) canvas.drawBitmap(shown, null, area(), null);
    }

    /**
     * Called after each stroke with whether any stroke remains.
     */
    public interface OnMosaicChangedListener {
        void onHaveMosaicUndo(boolean hasUndo);
    }
}
