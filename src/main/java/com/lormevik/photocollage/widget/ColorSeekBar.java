/*
 * Maps a position from 0 to 100 to a colour by blending the two neighbouring entries of COLORS,
 * the same list the bar's gradient spreads evenly across the width, so the picked colour matches
 * the bar under the thumb. Each touch event sets the position, redraws the thumb there and reports
 * the new colour.
 */
package com.lormevik.photocollage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of colours from black through white and the hues; touching or dragging along it picks the
 * colour under the finger. The listener gets the position (0-100), the alpha position (always 0)
 * and the colour.
 */
public class ColorSeekBar extends View {
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private OnColorChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = 0;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a position from 0 (left) to 100 (right). */
    public int getColor(int position) {
        // Position 50 gives f = 3.5, so i = 3 and t = 0.5, halfway from yellow to green: rgb(127,
        // 255, 0).
        float f = position / 100f * (COLORS.length - 1);
        // At position 100, f is 7; capping i at 6 gives t = 1 and pure magenta, where i + 1 would
        // otherwise be past the array's end.
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb((int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's ends are in pixels, so it is rebuilt whenever the width changes.
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar takes the middle third of the height; the thumb's radius is a third of it, so
        // the ring reaches from a sixth to five sixths.
        float top = getHeight() / 3f, bottom = getHeight() * 2 / 3f;
        canvas.drawRect(0, top, getWidth(), bottom, barPaint);
        float x = getWidth() * position / 100f;
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Avoids dividing by zero before layout.
        if (getWidth() == 0) {
            return false;
        }
        // Down, move and up all land here. With width 400, x = 150 gives 37; a finger past either
        // end is held at 0 or 100.
        position = Math.max(0, Math.min(100, (int) (event.getX() * 100 / getWidth())));
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(position, 0, getColor(position));
        }
        return true;
    }
}
