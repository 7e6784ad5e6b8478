/*
 * Keeps the text's placement in textData.matrix, which maps text coordinates to view coordinates.
 * getTextBox gives the box in text coordinates, getCornerPoints maps its corners onto the view for
 * the frame and handles, and isInText maps a touch back the other way. onDraw refreshes the paint,
 * applies the matrix and calls the static drawTextData, which callers can also use on their own
 * canvas. The first placement happens once: from the constructor when a show size is given,
 * otherwise from onSizeChanged. Each gesture picks a touch mode on ACTION_DOWN, changes the matrix
 * on ACTION_MOVE and fires delete or top on ACTION_UP.
 */
package com.lormevik.photocollage.module.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtils;
import photo.text.ui.TextData;

/**
 * One text layer over a picture. It fills its container and draws its TextData through
 * textData.matrix, the way the savers draw it. Dragging the text moves it, the bottom-right handle
 * rotates and scales it, the top-left one deletes it and the top-right one brings it to the top; a
 * tap selects it and a double tap asks to edit it again.
 */
public class DrawTextView extends View {
    /**
     * Touch modes are chosen on ACTION_DOWN and kept until the next ACTION_DOWN.
     */
    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_MOVE = 1;
    public static final int TOUCH_ROTATE = 2;
    public static final int TOUCH_DELETE = 3;
    public static final int TOUCH_TOP = 4;

    public TextData textData;
    /**
     * Held only for the host; drawing and touch handling never read it.
     */
    public String layerId;
    /**
     * Turns on both the drawing of the frame and handles and their hit tests. A tap sets it;
     * nothing in this class clears it.
     */
    public boolean editSelected = false;
    public OnDrawTextChangeListener listener;
    // Set once the text has been placed in the middle of its container
    public boolean placed = false;
    public int touchMode = TOUCH_NONE;
    /**
     * Position of the previous event in view coordinates, so each ACTION_MOVE applies only the
     * change since the last event.
     */
    public float lastX;
    public float lastY;
    /**
     * Used both as the drawn handle radius and as the hit radius in isNear.
     */
    public float iconRadius;
    public Paint framePaint;
    public Paint iconPaint;
    public Paint iconTextPaint;
    public GestureDetector gestureDetector;

    public interface OnDrawTextChangeListener {
        void onTop(DrawTextView view);

        void onDoubleTap(TextData textData, DrawTextView view);

        void onSingleTap(DrawTextView view);

        void onDelete(DrawTextView view);
    }

    public DrawTextView(Context context, TextData textData) {
        this(context, textData, 0, 0);
    }

    /**
     * showWidth and showHeight are the size of the area the text is shown in; the text starts in
     * its middle. Without them it starts in the middle of this view once it is laid out.
     */
    public DrawTextView(Context context, TextData textData, int showWidth, int showHeight) {
        super(context);
        this.textData = textData;
        // Filling the container lets touches anywhere reach this view; onTouchEvent then gives up
        // the touches that miss the text.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconRadius = AppUtils.dpToPx(12);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(AppUtils.dpToPx(1));
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconTextPaint.setColor(Color.WHITE);
        iconTextPaint.setTextAlign(Paint.Align.CENTER);
        // The handle mark is 1.4 times the handle radius, so it nearly fills the circle.
        iconTextPaint.setTextSize(iconRadius * 1.4F);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector follow the gesture and report taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                setEditSelected(true);
                if (listener != null) {
                    listener.onSingleTap(DrawTextView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap(DrawTextView.this.textData, DrawTextView.this);
                }
                return true;
            }
        });
        // If either size is 0 or less, placement waits for onSizeChanged.
        if (showWidth > 0 && showHeight > 0) {
            placeInCenter(showWidth, showHeight);
        }
    }

    public TextData getTextData() {
        return textData;
    }

    public void setTextData(TextData textData) {
        this.textData = textData;
        // The paint is rebuilt from the new data before the redraw.
        textData.refreshPaint();
        invalidate();
    }

    public void setEditSelected(boolean editSelected) {
        this.editSelected = editSelected;
        invalidate();
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setOnDrawTextChangeListener(OnDrawTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The box around the text in text coordinates, as every saver computes it: the text bounds
     * grown by the paddings, 10 px in on each side.
     */
    public static RectF getTextBox(TextData data) {
        Rect bound = data.getTextBoundText();
        // For x=100, y=200, bounds 80x30, horizontal padding 20 and vertical 10: left 90, top 170,
        // right 192, bottom 200. The right side gets 1.1 times the padding.
        float left = data.x - data.bgHorizontalPadding + 10F;
        float top = data.y - bound.height() - data.bgVerticalPadding + 10F;
        float right = data.bgHorizontalPadding * 1.1F + data.x + bound.width() - 10F;
        float bottom = data.y + data.bgVerticalPadding - 10F;
        return new RectF(left, top, right, bottom);
    }

    // Moves the text so its box sits in the middle of a width x height area
    public void placeInCenter(int width, int height) {
        RectF box = getTextBox(textData);
        // setTranslate replaces the whole matrix, dropping any scale or rotation. For a 1000x600
        // area and a box centred at (141, 185) the shift is (359, 115).
        textData.matrix.setTranslate(width / 2F - box.centerX(), height / 2F - box.centerY());
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero size places the text; later resizes leave it where it is.
        if (!placed && w > 0 && h > 0) {
            placeInCenter(w, h);
        }
    }

    /**
     * Draws the text in text coordinates on a canvas already set to its matrix: box, border,
     * outline, then the text, the same steps the savers take.
     */
    public static void drawTextData(Canvas canvas, TextData data) {
        RectF box = getTextBox(data);
        Paint bgPaint = null;
        // A background gradient with a non-zero type replaces the solid-colour paint, so the
        // colour is drawn only when there is no such gradient.
        if (data.bgColor != 0) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(data.bgColor);
        }
        if (data.bgGradient != null && data.bgGradient.type != 0) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The gradient is fitted to the current box on every draw, so it follows a change of
            // text or padding.
            data.bgGradient.setRectDrawInfo(box.left, box.top, (int) box.width(), (int) box.height());
            bgPaint.setShader(data.bgGradient.getDrawGradientShader());
        }
        if (bgPaint != null) {
            drawBox(canvas, box, data.bgCorner, bgPaint);
        }
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The solid border and the gradient border can both be drawn; the gradient one reuses the
        // same paint and is drawn last, on top.
        if (data.borderColor != 0) {
            borderPaint.setColor(data.borderColor);
            borderPaint.setStrokeWidth(data.borderSize);
            drawBox(canvas, box, data.bgCorner, borderPaint);
        }
        if (data.gradientBorderData != null && data.gradientBorderData.type != 0) {
            data.gradientBorderData.setRectDrawInfo(box.left, box.top, (int) box.width(), (int) box.height());
            borderPaint.setShader(data.gradientBorderData.getDrawGradientShader());
            borderPaint.setStrokeWidth(data.borderSize);
            drawBox(canvas, box, data.bgCorner, borderPaint);
        }
        // The outline is the text drawn wider behind the glyphs
        if (data.strokeColor != 0) {
            // The outline paint copies the text paint's size, typeface and flags so its glyphs
            // line up with the text drawn over it.
            Paint strokePaint = new Paint();
            strokePaint.setTextSize(data.paint.getTextSize());
            strokePaint.setTypeface(data.paint.getTypeface());
            strokePaint.setFlags(data.paint.getFlags());
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setColor(data.strokeColor);
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            // Only one of skew, underline and strike-through is copied, in that order, so a skewed
            // text's outline carries no underline.
            if (data.paint.getTextSkewX() != 0F) {
                strokePaint.setTextSkewX(data.paint.getTextSkewX());
            } else if (data.paint.isUnderlineText()) {
                strokePaint.setUnderlineText(true);
            } else if (data.paint.isStrikeThruText()) {
                strokePaint.setStrikeThruText(true);
            }
            // Alpha is set after the colour because setColor also sets the alpha.
            strokePaint.setAlpha(data.textAlpha);
            if (data.paint.isFakeBoldText()) {
                // Fake-bold text gets an extra 1 dp of outline width.
                strokePaint.setStrokeWidth(data.paint.getStrokeWidth() + data.strokeSize + AppUtils.dpToPx(1));
            } else {
                strokePaint.setStrokeWidth(data.paint.getStrokeWidth() + data.strokeSize);
            }
            canvas.drawText(data.text, data.x, data.y, strokePaint);
        }
        // The text is drawn last, over the outline.
        canvas.drawText(data.text, data.x, data.y, data.paint);
    }

    public static void drawBox(Canvas canvas, RectF box, float corner, Paint paint) {
        // A corner of exactly 0 draws a plain rectangle.
        if (corner == 0F) {
            canvas.drawRect(box.left, box.top, box.right, box.bottom, paint);
        } else {
            canvas.drawRoundRect(box, corner, corner, paint);
        }
    }

    // Corners of the box on this view: top-left, top-right, bottom-right, bottom-left
    public float[] getCornerPoints() {
        RectF box = getTextBox(textData);
        float[] points = {box.left, box.top, box.right, box.top, box.right, box.bottom, box.left, box.bottom};
        // The eight floats are four (x, y) pairs, mapped in place.
        textData.matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is refreshed on every frame, so changes to the TextData show at the next draw.
        textData.refreshPaint();
        // save and restore keep the frame and handles out of the text transform, so they are drawn
        // in view coordinates at a fixed size.
        canvas.save();
        canvas.concat(textData.matrix);
        drawTextData(canvas, textData);
        canvas.restore();
        if (editSelected) {
            float[] p = getCornerPoints();
            for (int i = 0; i < 4; i++) {
                // j wraps to 0 so the fourth line joins bottom-left back to top-left.
                int j = (i + 1) % 4;
                canvas.drawLine(p[i * 2], p[i * 2 + 1], p[j * 2], p[j * 2 + 1], framePaint);
            }
            // Delete sits at top-left (p[0], p[1]), bring-to-top at top-right (p[2], p[3]) and
            // rotate at bottom-right (p[4], p[5]); bottom-left has no handle.
            drawIcon(canvas, p[0], p[1], Color.RED, "×");
            drawIcon(canvas, p[2], p[3], Color.BLUE, "↑");
            drawIcon(canvas, p[4], p[5], Color.rgb(0, 150, 0), "↻");
        }
    }

    public void drawIcon(Canvas canvas, float cx, float cy, int color, String mark) {
        iconPaint.setColor(color);
        canvas.drawCircle(cx, cy, iconRadius, iconPaint);
        // Moving the baseline down half a radius centres the mark roughly in the circle.
        canvas.drawText(mark, cx, cy + iconRadius / 2F, iconTextPaint);
    }

    public boolean isNear(float x, float y, float px, float py) {
        // Inclusive: a point exactly one radius away counts as a hit.
        return Math.hypot(x - px, y - py) <= iconRadius;
    }

    // Whether a point of this view falls inside the text box
    public boolean isInText(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into text coordinates lets a rotated or scaled box be tested as a
        // plain rectangle.
        textData.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return getTextBox(textData).contains(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = getCornerPoints();
                // Handles are tested only while selected and before the body, in the order delete,
                // top, rotate, so a point near two handles gets the first.
                if (editSelected && isNear(x, y, p[0], p[1])) {
                    touchMode = TOUCH_DELETE;
                } else if (editSelected && isNear(x, y, p[2], p[3])) {
                    touchMode = TOUCH_TOP;
                } else if (editSelected && isNear(x, y, p[4], p[5])) {
                    touchMode = TOUCH_ROTATE;
                } else if (isInText(x, y)) {
                    touchMode = TOUCH_MOVE;
                } else {
                    // Not on this text: the touch goes on to the views below
                    touchMode = TOUCH_NONE;
                    // Returning false on down means the later events of this gesture do not come
                    // to this view.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchMode == TOUCH_MOVE) {
                    // postTranslate moves the text in view coordinates, so a drag follows the
                    // finger whatever the rotation.
                    textData.matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                } else if (touchMode == TOUCH_ROTATE) {
                    // Turn and scale about the middle of the box, following the handle
                    RectF box = getTextBox(textData);
                    float[] center = {box.centerX(), box.centerY()};
                    textData.matrix.mapPoints(center);
                    // The scale is the ratio of the handle's distances from the centre; going from
                    // 100 px to 150 px gives 1.5.
                    double lastDistance = Math.hypot(lastX - center[0], lastY - center[1]);
                    double distance = Math.hypot(x - center[0], y - center[1]);
                    // A zero distance would mean dividing by zero or scaling to nothing, so that
                    // step is skipped.
                    if (lastDistance > 0 && distance > 0) {
                        float scale = (float) (distance / lastDistance);
                        textData.matrix.postScale(scale, scale, center[0], center[1]);
                    }
                    // The turn is the change in angle around the centre; crossing the ±180° line
                    // can give, say, -350°, which ends in the same place as +10°.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])
                            - Math.atan2(lastY - center[1], lastX - center[0]));
                    textData.matrix.postRotate(degrees, center[0], center[1]);
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float[] p = getCornerPoints();
                // Delete and top fire only if the finger is lifted still near the same handle, so
                // sliding off cancels them.
                if (touchMode == TOUCH_DELETE && isNear(x, y, p[0], p[1])) {
                    if (listener != null) {
                        listener.onDelete(this);
                    }
                } else if (touchMode == TOUCH_TOP && isNear(x, y, p[2], p[3])) {
                    bringToFront();
                    if (listener != null) {
                        listener.onTop(this);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Stored after every event, ACTION_DOWN included, so the first move is measured from the
        // down point.
        lastX = x;
        lastY = y;
        // Only gestures that began in the text body feed the detector, so touches on the handles
        // never become taps or double taps.
        if (touchMode == TOUCH_MOVE) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
