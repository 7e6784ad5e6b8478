/*
 * Draws one bitmap through a matrix and edits that matrix from touches: a drag on the bitmap moves
 * it, a drag from the bottom-right corner scales and rotates it about its centre, and a press on
 * the top-left corner reports a delete. setBitmap resets the matrix to a centred placement, and
 * changeAlpha sets the paint alpha that onDraw uses. Corners come from mapping the bitmap
 * rectangle through the matrix, and hits from mapping the touch through its inverse, so both
 * follow any rotation.
 */
package com.lormevik.photocollage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over an editor: a bitmap drawn through a matrix. It is added with MATCH_PARENT size
 * to the editor's container, so its coordinates are the container's. In edit mode it shows a frame,
 * a delete handle (top left) and a scale/rotate handle (bottom right); a drag moves it.
 */
public class StickerView extends View {

    /**
     * Delete, select and bring-to-front events of one sticker.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    // Handle radius in pixels
    private static final float HANDLE_RADIUS = 24f;

    public Bitmap mBitmap;
    /**
     * A filtered copy drawn (and saved) instead of mBitmap when set.
     */
    public Bitmap filteredBitmap;
    /**
     * Set when a VIP filter is on the sticker.
     */
    public boolean needVip;

    /**
     * The whole placement; this class changes it only with reset and post calls, so each step is
     * applied in view coordinates on top of the earlier ones.
     */
    public final Matrix matrix = new Matrix();
    public final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Within this class read only by setBitmap for the first placement; zero or less falls back to
     * three times the bitmap's own size.
     */
    public int viewWidth;
    public int viewHeight;
    public String layerId;
    public boolean isInEdit;
    public int alphaProgress = 100;
    public OperationListener operationListener;

    // 0 none, 1 move, 2 scale/rotate
    private int touchMode;
    private float lastX;
    private float lastY;

    public StickerView(Context context, int width, int height) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    /**
     * Shows the bitmap centred in the view, its width a third of the smaller side.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        matrix.reset();
        if (bitmap == null) {
            return;
        }
        int w = viewWidth > 0 ? viewWidth : bitmap.getWidth() * 3;
        int h = viewHeight > 0 ? viewHeight : bitmap.getHeight() * 3;
        // The scale fits the bitmap's width to a third of the smaller side: with a 900×1200 view
        // and a 200×100 bitmap, scale = 900 / 3 / 200 = 1.5, so it is drawn 300×150.
        float scale = Math.min(w, h) / 3f / bitmap.getWidth();
        matrix.postScale(scale, scale);
        // Applied after the scale, so it centres the scaled size: here ((900 − 300) / 2, (1200 −
        // 150) / 2) = (300, 525).
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        invalidate();
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.isInEdit = inEdit;
        invalidate();
    }

    public boolean getIsInEdit() {
        return isInEdit;
    }

    /**
     * Opacity from 0 to 100.
     */
    public void changeAlpha(int progress) {
        this.alphaProgress = progress;
        // Maps 0–100 onto the paint's 0–255 with integer division, e.g. 50 gives 12750 / 100 =
        // 127.
        drawPaint.setAlpha(progress * 255 / 100);
        invalidate();
    }

    public int getAlphaProgress() {
        return alphaProgress;
    }

    public void setNeedVipFilter(boolean needVip) {
        this.needVip = needVip;
    }

    /**
     * The bitmap shown: the filtered one when there is one.
     */
    public Bitmap getmBitmap() {
        return filteredBitmap != null ? filteredBitmap : mBitmap;
    }

    public Bitmap getOriginBitmap() {
        return mBitmap;
    }

    public Matrix getBitmapMatrix() {
        return matrix;
    }

    public Paint getDrawPaint() {
        return drawPaint;
    }

    /**
     * Frees the bitmaps; the sticker draws nothing afterwards.
     */
    public void destroySticker() {
        if (filteredBitmap != null && filteredBitmap != mBitmap && !filteredBitmap.isRecycled()) {
            filteredBitmap.recycle();
        }
        filteredBitmap = null;
        mBitmap = null;
        invalidate();
    }

    // The four corners of the bitmap after the matrix: lt, rt, rb, lb
    private float[] corners() {
        // Callers check for a null bitmap first; indices 0–1 hold the delete handle's point and
        // 4–5 the scale and rotate handle's.
        Bitmap bitmap = getmBitmap();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean isInBitmap(float x, float y) {
        // Mapping the touch back into bitmap space tests the plain rectangle, which stays right
        // after rotation; a matrix that cannot be inverted, such as one scaled to zero, counts as
        // a miss.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        Bitmap bitmap = getmBitmap();
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private static boolean near(float x, float y, float px, float py) {
        // The hit area is 1.5 times the drawn radius, so a press within 36 px of the corner
        // counts.
        return Math.hypot(x - px, y - py) <= HANDLE_RADIUS * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getmBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, drawPaint);
        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
            }
            canvas.drawCircle(c[0], c[1], HANDLE_RADIUS, deletePaint);
            canvas.drawCircle(c[4], c[5], HANDLE_RADIUS, resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = getmBitmap();
        // Returning false on a press hands the gesture to the views below when there is nothing to
        // hit.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // Delete is tested first, so where its circle overlaps the bitmap a press deletes
                // rather than drags; touchMode 0 makes the rest of that gesture do nothing.
                if (isInEdit && near(x, y, c[0], c[1])) {
                    touchMode = 0;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && near(x, y, c[4], c[5])) {
                    touchMode = 2;
                } else if (isInBitmap(x, y)) {
                    touchMode = 1;
                } else {
                    // A touch outside the sticker goes to the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                // Both callbacks fire on each accepted press, and bringToFront raises this view
                // above its siblings so it draws over them and gets touches first.
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                bringToFront();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchMode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == 2) {
                    // Scale and rotate about the sticker centre, following the handle
                    float[] c = corners();
                    // The midpoint of the top-left and bottom-right corners is the diagonal's
                    // centre, which holds under any rotation.
                    float cx = (c[0] + c[4]) / 2f;
                    float cy = (c[1] + c[5]) / 2f;
                    float oldDist = (float) Math.hypot(lastX - cx, lastY - cy);
                    float newDist = (float) Math.hypot(x - cx, y - cy);
                    // A finger exactly at the centre gives zero distance, so scaling is skipped
                    // rather than dividing by zero.
                    if (oldDist > 0) {
                        // The ratio of distances: moving from 100 px to 150 px away from the
                        // centre gives s = 1.5.
                        float s = newDist / oldDist;
                        matrix.postScale(s, s, cx, cy);
                    }
                    // atan2 gives the finger's angle around the centre, so the sticker turns as
                    // much as the finger did, e.g. from 0° to 30° rotates it 30°.
                    float oldAngle = (float) Math.toDegrees(Math.atan2(lastY - cy, lastX - cx));
                    float newAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    matrix.postRotate(newAngle - oldAngle, cx, cy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                return true;
            default:
                return true;
        }
    }
}
