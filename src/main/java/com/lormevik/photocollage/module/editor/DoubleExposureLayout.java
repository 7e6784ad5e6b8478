/*
 * Builds, in code, a vertical panel whose views only forward user actions to an ExposureListener.
 * The album label asks for a photo, each of the five mode labels reports its index, the bar
 * reports opacity, and cancel and apply report themselves. The two bitmaps it holds are only
 * stored for callers, and the panel draws nothing with them. Every callback checks for a null
 * listener, so actions before setOnGlitchListener are dropped.
 */
package com.lormevik.photocollage.module.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;

/**
 * Double exposure panel: pick the second photo from the albums, one of the five blend modes of
 * BlendModeTable, its opacity, and cancel / apply.
 */
public class DoubleExposureLayout extends LinearLayout {
    /**
     * The order gives the index passed to onChangeExposure: 0 for the first entry, 4 for the last.
     */
    public static final int[] MODES = {R.string.blendScreen, R.string.blendMultiply, R.string.blendDarken, R.string.blendLighten, R.string.blendNormal};
    public Bitmap dstBitmap;
    public Bitmap exposureImage;
    public final TextView albumTitle;
    public final SeekBar opacityBar;
    public final TextView cancelView, applyView;
    public ExposureListener listener;

    public DoubleExposureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        albumTitle = text(this, R.string.albums);
        albumTitle.setOnClickListener(v -> {
            if (listener != null) listener.onSelectPhotoClick();
        });
        LinearLayout modes = new LinearLayout(context);
        for (int i = 0; i < MODES.length; i++) {
            // Copied into a final local so each lambda keeps its own position.
            final int index = i;
            text(modes, MODES[i]).setOnClickListener(v -> {
                if (listener != null) listener.onChangeExposure(index);
            });
        }
        addView(modes);
        opacityBar = new SeekBar(context);
        // Opacity runs 0..100; the progress is set before the change listener is attached, so the
        // start value of 50 is not reported.
        opacityBar.setMax(100);
        opacityBar.setProgress(50);
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onChangeOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(opacityBar);
        LinearLayout actions = new LinearLayout(context);
        cancelView = text(actions, R.string.cancel);
        cancelView.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        applyView = text(actions, R.string.apply);
        applyView.setOnClickListener(v -> {
            if (listener != null) listener.onApply();
        });
        addView(actions);
    }

    /**
     * Each label gets weight 1 with zero width, so labels in a horizontal row share its width
     * equally; the view is returned so the caller can wire its click.
     */
    private TextView text(LinearLayout parent, int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        parent.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    public void setDstBitmap(Bitmap bitmap) {
        // Only stored here.
        this.dstBitmap = bitmap;
    }

    // The picked photo; its name replaces the album label
    public void setExposureImage(Bitmap bitmap) {
        this.exposureImage = bitmap;
        // A null bitmap leaves the label as it was.
        if (bitmap != null) albumTitle.setText(R.string.changePhoto);
    }

    public void setOnGlitchListener(ExposureListener listener) {
        this.listener = listener;
    }

    public interface ExposureListener {
        void onApply();

        void onCancel();

        void onChangeExposure(int index);

        void onChangeOpacity(int opacity);

        void onSelectPhotoClick();
    }
}
