/*
 * Builds a vertical panel with a horizontally scrolling row of COUNT effect labels above a row
 * holding cancel and apply. Label 0 shows the none string, and each other label is "G" plus its
 * index, so they run from G1 to G14. Tapping a label first highlights it through setCurrentIndex,
 * then reports its index through onChoose. Cancel and apply only forward to the listener. Every
 * callback checks listener for null, so a tap before setOnGlitchListener does nothing beyond the
 * highlight.
 */
package com.lormevik.photocollage.module.glitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevik.photocollage.R;

/**
 * Glitch panel: the list of glitch effects (0 is none) and cancel / apply.
 */
public class GlitchAdapterLayout extends LinearLayout {
    public static final int COUNT = 15;
    public int currentIndex;
    public final LinearLayout itemLayout;
    public final TextView cancelView, applyView;
    public OnGlitchListener listener;

    public GlitchAdapterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        itemLayout = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            // A final copy of i for the click lambda, so each label reports its own index.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(i == 0 ? getResources().getString(R.string.none) : "G" + i);
            item.setPadding(24, 24, 24, 24);
            // The highlight is set before onChoose, so the listener already sees currentIndex
            // updated.
            item.setOnClickListener(v -> {
                setCurrentIndex(index);
                if (listener != null) listener.onChoose(index);
            });
            itemLayout.addView(item);
        }
        scroll.addView(itemLayout);
        addView(scroll);
        LinearLayout actions = new LinearLayout(context);
        cancelView = new TextView(context);
        cancelView.setText(R.string.cancel);
        cancelView.setTextColor(Color.WHITE);
        cancelView.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        applyView = new TextView(context);
        applyView.setText(R.string.apply);
        applyView.setTextColor(Color.WHITE);
        applyView.setOnClickListener(v -> {
            if (listener != null) listener.onApply();
        });
        // Zero width with weight 1 for both views splits the action row into equal halves.
        actions.addView(cancelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actions.addView(applyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(actions);
        // Starts with none highlighted; this must follow the loop, because setCurrentIndex colours
        // itemLayout's existing children.
        setCurrentIndex(0);
    }

    public void setOnGlitchListener(OnGlitchListener listener) {
        this.listener = listener;
    }

    // Marks the chosen effect
    public void setCurrentIndex(int index) {
        // The index is stored as given, and only the child at that position turns amber, so an
        // index outside 0 to 14 leaves every label white.
        currentIndex = index;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ((TextView) itemLayout.getChildAt(i)).setTextColor(i == index ? 0xffffc107 : Color.WHITE);
        }
    }

    public interface OnGlitchListener {
        void onChoose(int index);

        void onApply();

        void onCancel();
    }
}
