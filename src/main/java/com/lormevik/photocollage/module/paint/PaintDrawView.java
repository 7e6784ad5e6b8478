/*
 * Shows a bitmap fitted and centred in the view, records finger strokes over it in bitmap pixel
 * coordinates, and renders them in two ways. onTouchEvent turns view touches into Stroke points
 * and appends them to drawPaths; undo and redo move whole strokes between drawPaths and
 * undonePaths. onDraw previews the strokes on screen as round-capped lines, while getDrawBitmap
 * paints them into a copy of the pixels as filled circles. Touches are ignored until paintEnabled
 * is true and a source bitmap is set.
 */
package com.lormevik.photocollage.module.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Brush layer of the editor: finger strokes in the brush colour and size over the photo, with undo
 * and redo. getDrawBitmap gives the photo with the strokes painted in.
 */
public class PaintDrawView extends View {
    /**
     * Strokes in drawing order. The last one is the stroke being drawn and the next one to undo.
     */
    public final List<Stroke> drawPaths = new ArrayList<>();
    /**
     * Used as a stack of undone strokes. Each new stroke clears it, so redo only restores strokes
     * undone since the last new stroke.
     */
    public final List<Stroke> undonePaths = new ArrayList<>();
    public boolean paintEnabled;
    /**
     * Measured in view pixels; onTouchEvent converts it into a bitmap-pixel radius for each new
     * stroke.
     */
    public int paintSize = 20;
    public int paintColor = 0xffff0000;
    public int brushType;
    public int lineType;
    public int imageType;
    public Bitmap sourceBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintDrawView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        invalidate();
    }

    /**
     * Requires sourceBitmap to be set. Example: a 2000x1000 bitmap in a 1000x1000 view gives scale
     * 0.5 and the rect (0, 250, 1000, 750).
     */
    private RectF area() {
        float scale = Math.min((float) getWidth() / sourceBitmap.getWidth(), (float) getHeight() / sourceBitmap.getHeight());
        float bw = sourceBitmap.getWidth() * scale, bh = sourceBitmap.getHeight() * scale;
        return new RectF((getWidth() - bw) / 2f, (getHeight() - bh) / 2f, (getWidth() + bw) / 2f, (getHeight() + bh) / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!paintEnabled || sourceBitmap == null || getWidth() == 0) return false;
        RectF area = area();
        // This is the inverse of the display scale. In the example above, a touch at (500, 500)
        // maps to ((500-0)*2, (500-250)*2) = (1000, 500). Points outside the photo are kept, and
        // dab clips them later.
        float scale = sourceBitmap.getWidth() / area.width();
        PointF point = new PointF((event.getX() - area.left) * scale, (event.getY() - area.top) * scale);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke();
            stroke.color = paintColor;
            // With paintSize 20 and scale 2, the radius is 20 bitmap pixels, so the brush looks
            // paintSize pixels wide on screen whatever the bitmap size.
            stroke.radius = Math.max(1f, paintSize * scale / 2f);
            stroke.points.add(point);
            drawPaths.add(stroke);
            // Starting a new stroke discards the redo history.
            undonePaths.clear();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !drawPaths.isEmpty()) {
            drawPaths.get(drawPaths.size() - 1).points.add(point);
        }
        invalidate();
        // Returning true for every action, ACTION_UP included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public void undo() {
        if (drawPaths.isEmpty()) return;
        undonePaths.add(drawPaths.remove(drawPaths.size() - 1));
        invalidate();
    }

    public void redo() {
        if (undonePaths.isEmpty()) return;
        drawPaths.add(undonePaths.remove(undonePaths.size() - 1));
        invalidate();
    }

    /**
     * A new bitmap: the photo with every stroke painted as round dabs along its points.
     */
    public Bitmap getDrawBitmap() {
        if (sourceBitmap == null) return null;
        int w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();
        int[] px = new int[w * h];
        // Pixels are read into an array, so sourceBitmap itself stays unchanged and the result
        // goes into a new bitmap.
        sourceBitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (Stroke stroke : drawPaths) {
            PointF last = null;
            for (PointF p : stroke.points) {
                // Dabs are spaced a quarter radius apart between two points
                int steps = last == null ? 1 : Math.max(1, (int) (Math.hypot(p.x - last.x, p.y - last.y) / Math.max(1f, stroke.radius / 4f)));
                // Example: radius 20 gives a spacing of 5, so a 23-pixel segment takes 4 dabs at
                // its quarter points, ending on p. The first point of a stroke gets a single dab.
                for (int i = 1; i <= steps; i++) {
                    float cx = last == null ? p.x : last.x + (p.x - last.x) * i / steps;
                    float cy = last == null ? p.y : last.y + (p.y - last.y) * i / steps;
                    dab(px, w, h, cx, cy, stroke.radius, stroke.color);
                }
                last = p;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static void dab(int[] px, int w, int h, float cx, float cy, float r, int color) {
        // Scans the circle's bounding box, clipped to the bitmap, and sets each pixel within r of
        // the centre to the colour outright with no blending. A translucent colour therefore
        // replaces the photo pixel.
        for (int y = Math.max(0, (int) (cy - r)); y < Math.min(h, (int) (cy + r) + 1); y++) {
            for (int x = Math.max(0, (int) (cx - r)); x < Math.min(w, (int) (cx + r) + 1); x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) px[y * w + x] = color;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) return;
        RectF area = area();
        canvas.drawBitmap(sourceBitmap, null, area, null);
        // Bitmap-to-view scale, the inverse of the one used in onTouchEvent.
        float scale = area.width() / sourceBitmap.getWidth();
        for (Stroke stroke : drawPaths) {
            paint.setColor(stroke.color);
            // A width of 2r in view pixels with the round cap matches the dab circles painted by
            // getDrawBitmap.
            paint.setStrokeWidth(stroke.radius * 2 * scale);
            PointF last = null;
            for (PointF p : stroke.points) {
                float x = area.left + p.x * scale, y = area.top + p.y * scale;
                if (last != null) canvas.drawLine(last.x, last.y, x, y, paint);
                else canvas.drawPoint(x, y, paint);
                // Keeps view coordinates, so the next segment starts from this point.
                last = new PointF(x, y);
            }
        }
    }

    /**
     * One brush stroke in bitmap pixels.
     */
    public static class Stroke {
        /**
         * Bitmap pixel coordinates, in touch order.
         */
        public final List<PointF> points = new ArrayList<>();
        public float radius;
        public int color;
    }
}
