/*
 * Shows a bitmap fitted and centred in the view and lets the user erase parts of it. In manual
 * mode each down starts a Stroke whose radius and points are in bitmap pixels, and later events
 * extend it. Starting a new stroke empties the redo list, and undo and redo move whole strokes
 * between paths and undonePaths. Nothing is painted into the bitmap while drawing: getCutoutBitmap
 * builds the erased result from the strokes. In auto mode the tapped bitmap position goes to an
 * RxJava job on an io thread, and its result is handled on the main thread.
 */
package com.lormevik.photocollage.module.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.cutout.ColorKeyCutoutSubscriber;
import app.cutout.DrawViewBitmapConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * Cutout canvas. Action 101 (auto) clears every pixel of the tapped colour; 102 (manual) erases
 * under the finger, with undo and redo; 103 (zoom) leaves touches to the gesture layout around it.
 */
public class DrawView extends View {
    public static final int ACTION_AUTO = 101;
    public static final int ACTION_MANUAL = 102;
    public static final int ACTION_ZOOM = 103;

    /**
     * A mutable copy made by setBitmap; the strokes are kept apart from it.
     */
    public Bitmap bitmap;
    /**
     * Strokes in drawing order; the last one receives new points.
     */
    public final List<Stroke> paths = new ArrayList<>();
    public final List<Stroke> undonePaths = new ArrayList<>();
    public float lastX;
    public float lastY;
    public int action = ACTION_MANUAL;
    /**
     * Brush diameter in view pixels; it becomes a bitmap-pixel radius when a stroke starts.
     */
    public int strokeWidth = 20;
    public Button undoButton;
    public Button redoButton;
    // Disabled while an auto cutout runs
    public View actionView = this;
    public ProgressBar loadingView;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setLoadingModal(ProgressBar loadingView) {
        this.loadingView = loadingView;
    }

    private RectF area() {
        // Uses the smaller of the two scales so the bitmap fits whole and centred. A 2000 by 1000
        // bitmap in a 1000 by 1000 view gets scale 0.5 and is drawn 1000 by 500 with its top at
        // 250.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        return new RectF((getWidth() - bw) / 2f, (getHeight() - bh) / 2f, (getWidth() + bw) / 2f, (getHeight() + bh) / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In zoom mode, with no bitmap, before layout or while disabled, the touch is not
        // consumed.
        if (action == ACTION_ZOOM || bitmap == null || getWidth() == 0 || !isEnabled()) return false;
        RectF area = area();
        // Converts the touch to bitmap pixels; in the example above, view point (500, 500) maps to
        // (1000, 500).
        float scale = bitmap.getWidth() / area.width();
        float x = (event.getX() - area.left) * scale, y = (event.getY() - area.top) * scale;
        if (action == ACTION_AUTO) {
            // Only a lift inside the bitmap starts the job, after actionView is disabled and the
            // spinner is shown.
            if (event.getAction() == MotionEvent.ACTION_UP && x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()) {
                actionView.setEnabled(false);
                if (loadingView != null) loadingView.setVisibility(VISIBLE);
                new ObservableCreate<>(new ColorKeyCutoutSubscriber(this, (int) x, (int) y))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DrawViewBitmapConsumer(this));
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke();
            // Radius in bitmap pixels is half the width times the view-to-bitmap scale, at least
            // 1; a width of 20 at scale 2 gives 20.
            stroke.radius = Math.max(1f, strokeWidth * scale / 2f);
            paths.add(stroke);
            undonePaths.clear();
        }
        // The down, each move and the up all add a point to the last stroke.
        if (!paths.isEmpty()) paths.get(paths.size() - 1).points.add(new PointF(x, y));
        lastX = event.getX();
        lastY = event.getY();
        // The buttons are updated when a stroke ends.
        if (event.getAction() == MotionEvent.ACTION_UP) updateButtons();
        invalidate();
        return true;
    }

    public void undo() {
        if (paths.isEmpty()) return;
        undonePaths.add(paths.remove(paths.size() - 1));
        updateButtons();
        invalidate();
    }

    public void redo() {
        if (undonePaths.isEmpty()) return;
        paths.add(undonePaths.remove(undonePaths.size() - 1));
        updateButtons();
        invalidate();
    }

    private void updateButtons() {
        if (undoButton != null) undoButton.setEnabled(!paths.isEmpty());
        if (redoButton != null) redoButton.setEnabled(!undonePaths.isEmpty());
    }

    /**
     * The bitmap with the manual strokes erased to transparent.
     */
    public Bitmap getCutoutBitmap() {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Works on a copy of the pixels, so bitmap itself stays unchanged.
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (Stroke stroke : paths) {
            float r = stroke.radius;
            for (int i = 0; i < stroke.points.size(); i++) {
                // Each point is joined to the one before it, and the first point to itself. Every
                // pixel within r of that segment, searched only in the segment's box grown by r,
                // becomes 0, which is fully transparent.
                PointF p = stroke.points.get(i), q = stroke.points.get(i > 0 ? i - 1 : i);
                for (int y = Math.max(0, (int) (Math.min(p.y, q.y) - r)); y < Math.min(h, (int) (Math.max(p.y, q.y) + r) + 1); y++) {
                    for (int x = Math.max(0, (int) (Math.min(p.x, q.x) - r)); x < Math.min(w, (int) (Math.max(p.x, q.x) + r) + 1); x++) {
                        if (segmentDistSq(x, y, q, p) <= r * r) px[y * w + x] = 0;
                    }
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static float segmentDistSq(float x, float y, PointF a, PointF b) {
        float dx = b.x - a.x, dy = b.y - a.y, len = dx * dx + dy * dy;
        // t is the projection of the point onto a to b, clamped to 0..1, so the distance is to the
        // nearest point of the segment; a zero-length segment measures to a. With a (0,0), b
        // (10,0) and point (5,3), t is 0.5 and the result is 9.
        float t = len == 0 ? 0f : Math.max(0f, Math.min(1f, ((x - a.x) * dx + (y - a.y) * dy) / len));
        float ex = x - a.x - t * dx, ey = y - a.y - t * dy;
        return ex * ex + ey * ey;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While any stroke exists, each draw rebuilds the whole cutout from all strokes.
        Bitmap shown = paths.isEmpty() ? bitmap : getCutoutBitmap();
        if (shown != null && !shown.isRecycled()) canvas.drawBitmap(shown, null, area(), null);
    }

    /**
     * One erase stroke in bitmap pixels.
     */
    public static class Stroke {
        public final List<PointF> points = new ArrayList<>();
        public float radius;
    }
}
