/*
 * Builds one fixed-width text cell per entry of RATIOS, in array order, inside a single horizontal
 * row, which is the scroll view's only child. Each cell's click handler keeps its own pair. On a
 * tap it passes that pair to the listener as floats.
 */
package com.lormevik.photocollage.module.ratio;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

/**
 * A row of aspect ratios (1:1, 4:5, 3:4, 2:3, 9:16, 16:9, 4:3, 3:2); a tap reports the chosen
 * width and height ratio.
 */
public class RatioScrollLayout extends HorizontalScrollView {

    public interface OnRatioChangeListener {
        void onChange(float widthRatio, float heightRatio);
    }

    /**
     * Each pair is {width, height}; {9, 16} shows as "9:16" and a tap on it calls onChange(9F,
     * 16F).
     */
    private static final int[][] RATIOS = {{1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {16, 9}, {4, 3}, {3, 2}};

    public OnRatioChangeListener listener;

    public RatioScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int[] ratio : RATIOS) {
            TextView item = new TextView(context);
            item.setText(ratio[0] + ":" + ratio[1]);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            // The listener is read at tap time, so one set after construction still gets taps;
            // while it is null a tap does nothing.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChange(ratio[0], ratio[1]);
                }
            });
            // Each cell is 56 dp wide, so the eight ratios make a 448 dp row that scrolls once it
            // is wider than this view.
            row.addView(item, new LinearLayout.LayoutParams(AppUtils.dpToPx(56), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // WRAP_CONTENT lets the row grow past the view's width; a HorizontalScrollView holds just
        // one direct child, so every cell goes in this row.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnRatioChangeListener(OnRatioChangeListener listener) {
        this.listener = listener;
    }
}
