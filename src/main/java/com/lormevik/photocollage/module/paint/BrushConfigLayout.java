/*
 * Builds, in code, a vertical panel of three rows: cancel, undo, redo and apply buttons, then a
 * brush size bar, then a row of colour swatches. Each choice is forwarded to one
 * OnBrushConfigChangeListener. Size and colour are also kept in currentBrushSize and
 * currentBrushColor for the editor to read. The editor sets the undo and redo buttons back through
 * onHaveUndo, onHaveRedo and onPaintTouchUp. Button and swatch taps do nothing until a listener is
 * set.
 */
package com.lormevik.photocollage.module.paint;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;

import app.util.AppUtils;

/**
 * Brush panel of the paint tool: undo, redo, cancel and apply, a size bar and colour swatches. The
 * last swatch is a VIP colour; it is offered to non-VIP users through onVipItemClick.
 */
public class BrushConfigLayout extends LinearLayout {
    /**
     * The swatches follow the order of this array. The last entry is the VIP colour, which
     * selectColor and showVipUi find by index.
     */
    public static final int[] COLORS = {0xffff0000, 0xff00c853, 0xff2962ff, 0xffffeb3b, 0xffffffff, 0xff000000, 0xffff00ff};
    public OnBrushConfigChangeListener listener;
    public boolean subPanelShown;
    public int bitmapHeight;
    public int currentBrushColor = COLORS[0];
    /**
     * Matches the size bar's starting progress.
     */
    public int currentBrushSize = 20;
    public final TextView cancelView, undoView, redoView, applyView;
    public final SeekBar sizeBar;
    public final LinearLayout colorPanel;

    public BrushConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout actions = new LinearLayout(context);
        // These lambdas call listener directly because button only runs them once a listener is
        // set.
        cancelView = button(actions, R.string.cancel, v -> listener.onCancelPaint());
        undoView = button(actions, R.string.undo, v -> listener.onUndo());
        redoView = button(actions, R.string.redo, v -> listener.onRedo());
        applyView = button(actions, R.string.apply, v -> listener.onApplyPaint());
        addView(actions);
        sizeBar = new SeekBar(context);
        sizeBar.setMax(100);
        sizeBar.setProgress(currentBrushSize);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress runs from 0 to 100, and 0 is raised to 1 so the brush never has zero
                // size.
                currentBrushSize = Math.max(1, progress);
                if (listener != null) listener.onSizeChanged(currentBrushSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartChange();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onEndChange();
            }
        });
        addView(sizeBar);
        colorPanel = new LinearLayout(context);
        for (int i = 0; i < COLORS.length; i++) {
            final int index = i;
            View swatch = new View(context);
            swatch.setBackgroundColor(COLORS[i]);
            swatch.setOnClickListener(v -> selectColor(index));
            // Each swatch takes an equal share of the row width and is 32 dp high, converted to
            // pixels with the screen density.
            colorPanel.addView(swatch, new LayoutParams(0, (int) (32 * getResources().getDisplayMetrics().density), 1f));
        }
        addView(colorPanel);
        // This must come after the swatch loop, since showVipUi looks up the last swatch by child
        // index.
        showVipUi();
    }

    private TextView button(LinearLayout row, int text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            if (listener != null) click.onClick(v);
        });
        row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    private void selectColor(int index) {
        // Without a listener a tap changes nothing, not even currentBrushColor.
        if (listener == null) return;
        // With seven colours the last index is 6, so a non-VIP tap sends the name color_6 and
        // keeps the current colour.
        if (index == COLORS.length - 1 && !AppUtils.isVip()) {
            listener.onVipItemClick("color_" + index);
            return;
        }
        currentBrushColor = COLORS[index];
        listener.onColorChanged(currentBrushColor);
    }

    /**
     * The editor reports whether a stroke can be undone or redone; the buttons follow.
     */
    public void onHaveUndo(boolean haveUndo) {
        undoView.setEnabled(haveUndo);
        // A disabled button is also dimmed to 40% so that its state is visible.
        undoView.setAlpha(haveUndo ? 1f : 0.4f);
    }

    public void onHaveRedo(boolean haveRedo) {
        redoView.setEnabled(haveRedo);
        redoView.setAlpha(haveRedo ? 1f : 0.4f);
    }

    /**
     * A stroke has just been drawn, so it can be undone.
     */
    public void onPaintTouchUp() {
        // Redo is left as it is; the editor updates it through onHaveRedo.
        onHaveUndo(true);
    }

    public void setOnBrushConfigChangeListener(OnBrushConfigChangeListener listener) {
        this.listener = listener;
    }

    public void setBitmapHeight(int height) {
        this.bitmapHeight = height;
    }

    // Back to the main panel
    public void showPaintPanel() {
        subPanelShown = false;
        colorPanel.setVisibility(VISIBLE);
    }

    // The VIP swatch is dimmed while the user is not VIP
    public void showVipUi() {
        // VIP status is read again on each call, so calling this after a status change updates the
        // dimming.
        colorPanel.getChildAt(COLORS.length - 1).setAlpha(AppUtils.isVip() ? 1f : 0.4f);
    }

    public int getCurrentBrushColor() {
        return currentBrushColor;
    }

    public int getCurrentBrushSize() {
        return currentBrushSize;
    }

    public interface OnBrushConfigChangeListener {
        void onEndChange();

        void onApplyPaint();

        void onRedo();

        void onCancelPaint();

        void onUndo();

        void onSizeChanged(int size);

        void onStartChange();

        void onVipItemClick(String name);

        void onChangeBrushType(int index);

        void onChangeLineType(int index);

        void onChangeImageType(int index);

        void onColorChanged(int color);
    }
}
