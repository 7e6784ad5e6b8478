/*
 * Builds, in code, a vertical panel with a hidden seek bar, a row of six equal-width setting
 * labels and a cancel / apply row, and keeps one int per setting. Tapping a label selects that
 * setting, recolours the label and moves the bar to the setting's value. Moving the bar then
 * writes into the selected setting and calls onAdjust with this layout, so the listener reads the
 * values back through the public fields or getValue. Cancel and apply only forward to the
 * listener.
 */
package com.lormevik.photocollage.module.editor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;

import app.util.ResourceUtils;

/**
 * Adjust panel: six settings (brightness, exposure, saturation, sharpness, temperature, vignette),
 * a bar for the selected one, and cancel / apply. Each change is reported to the listener.
 */
public class AdjustSettingLayout extends LinearLayout {
    /**
     * Labels in index order: position i here is the same setting as index i in getValue and
     * setValue, and each label's click handler passes that i.
     */
    public static final int[] NAMES = {R.string.brightness, R.string.exposure, R.string.saturation, R.string.sharpness, R.string.temperature, R.string.vignette};
    /**
     * Start values, all inside the bar's 0..200 range.
     */
    public int brightness = 35;
    public int exposure = 100;
    public int saturation = 50;
    public int sharpness = 25;
    public int temperature = 55;
    public int vignette = 0;
    /**
     * Stays -1 until a label is tapped, and bar changes are ignored while it is negative.
     */
    public int selectedIndex = -1;
    public ImageView selectedIcon;
    public TextView selectedText;
    public final LinearLayout progressLayout;
    public final SeekBar seekBar;
    public final LinearLayout optionLayout;
    public final TextView cancelView, applyView;
    public OnAdjustSettingListener listener;

    public AdjustSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressLayout = new LinearLayout(context);
        // Hidden until the first selection, so the bar appears only once it has a setting to
        // drive.
        progressLayout.setVisibility(GONE);
        seekBar = new SeekBar(context);
        // Every setting shares this 0..200 range, so the stored values are raw bar positions.
        seekBar.setMax(200);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Also fires, with fromUser false, when select calls setProgress with a different
            // position, so choosing a setting whose value differs from the bar already calls
            // onAdjust.
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (selectedIndex < 0) return;
                setValue(selectedIndex, progress);
                if (listener != null) listener.onAdjust(AdjustSettingLayout.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        progressLayout.addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(progressLayout);
        optionLayout = new LinearLayout(context);
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setText(NAMES[i]);
            option.setTextColor(ResourceUtils.getColor(R.color.color50White));
            option.setOnClickListener(v -> select(index, (TextView) v));
            optionLayout.addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(optionLayout);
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
        actions.addView(cancelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actions.addView(applyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(actions);
    }

    // Highlights one setting and shows its bar at its value
    public void select(int index, TextView text) {
        // Only the previous label goes back to the dim colour; on the first call there is none.
        if (selectedText != null) selectedText.setTextColor(ResourceUtils.getColor(R.color.color50White));
        // The index is set before the setProgress below because that call may fire
        // onProgressChanged, which writes into selectedIndex; in the other order the new setting's
        // value would land in the previous setting.
        selectedIndex = index;
        selectedText = text;
        text.setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
        progressLayout.setVisibility(VISIBLE);
        seekBar.setProgress(getValue(index));
    }

    public int getValue(int index) {
        // Rebuilt from the fields on each call, in NAMES order; an index outside 0..5 throws
        // ArrayIndexOutOfBoundsException.
        int[] values = {brightness, exposure, saturation, sharpness, temperature, vignette};
        return values[index];
    }

    public void setValue(int index, int value) {
        switch (index) {
            case 0: brightness = value; break;
            case 1: exposure = value; break;
            case 2: saturation = value; break;
            case 3: sharpness = value; break;
            case 4: temperature = value; break;
            // Any index other than 0..4, including -1, writes vignette.
            default: vignette = value; break;
        }
    }

    public void setOnAdjustSettingListener(OnAdjustSettingListener listener) {
        this.listener = listener;
    }

    public interface OnAdjustSettingListener {
        void onAdjust(AdjustSettingLayout layout);

        void onApply();

        void onCancel();
    }
}
