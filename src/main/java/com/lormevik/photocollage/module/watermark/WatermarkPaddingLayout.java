/*
 * Holds two seek bars for the watermark's horizontal and vertical spacing and passes each user
 * change to one listener as the raw progress value. How that progress maps to pixels is left to
 * the listener.
 */
package com.lormevik.photocollage.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;

import app.ui.callback.NoOpClickListener;

public class WatermarkPaddingLayout extends LinearLayout {
    public static final int defaultValue=0;
    public WatermarkSizeListener listener;

    public AppCompatSeekBar horizontalSeekBar;
    public AppCompatSeekBar verticalSeekBar;
    /**
     * Both callbacks receive progress in the seek bar's own range, not in pixels.
     */
    public interface WatermarkSizeListener{
        void onChangeHorizontalProgress(int progress);
        void onChangeVerticalProgress(int progress);

    }

    public WatermarkPaddingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkPaddingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_padding,this);
        // The no-op click listener makes the container clickable, so taps on empty areas of the
        // panel do not fall through to the views behind it.
        findViewById(R.id.llWatermarkPaddingContainer).setOnClickListener(NoOpClickListener.INSTANCE);


        horizontalSeekBar=findViewById(R.id.sbPaddingHorizontal);
        verticalSeekBar=findViewById(R.id.sbPaddingVertical);


        horizontalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser ignores programmatic setProgress, so setting the bars to saved values
                // does not report a change back.
                if (fromUser &&listener!=null){
                    listener.onChangeHorizontalProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Mirrors the horizontal bar, with the same user-only filter, for the vertical spacing.
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser &&listener!=null){
                    listener.onChangeVerticalProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    public void setOnWatermarkSizeListener(WatermarkSizeListener listener){
        this.listener=listener;
    }
}
