/*
 * Wraps the watermark colour panel: it inflates its controls into itself and passes colour-bar and
 * opacity-bar changes to one listener. Each callback carries the icon switch's current state, so
 * the same two bars edit either the text or the icon, depending on that switch.
 */
package com.lormevik.photocollage.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.widget.ColorSeekBar;

import app.ui.callback.NoOpClickListener;

public class WatermarkColorLayout extends LinearLayout {
    public static final int defaultValue=0;
    public WatermarkColorListener listener;
    public Switch iconColorSwitch;
    public ColorSeekBar colorSeekBar;
    public AppCompatSeekBar opacitySeekBar;
    public interface WatermarkColorListener{
        void onColorChanged(int color, boolean isIcon);
        void onChangeAlphaProgress(int alpha,boolean isIcon);
    }

    public WatermarkColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

    }

    public WatermarkColorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_color,this);
        this.colorSeekBar = findViewById(R.id.watermarkColorSeek);
        opacitySeekBar = findViewById(R.id.sbWatermarkOpacity);
        iconColorSwitch=findViewById(R.id.switchIconColor);


        // Setting any click listener makes the container clickable, so taps on its empty areas
        // stop here instead of reaching views behind the panel.
        findViewById(R.id.llWatermarkColorContainer).setOnClickListener(NoOpClickListener.INSTANCE);


        // Forwards every colour change the bar reports; unlike the opacity bar, it does not filter
        // for user-only changes.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i, int i1, int color) {
                if (listener!=null){
                    listener.onColorChanged(color,iconColorSwitch.isChecked());
                }

            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out programmatic setProgress calls, so restoring a saved
                // opacity does not echo back to the listener as a change.
                if (fromUser&&listener!=null){
                    listener.onChangeAlphaProgress(progress,iconColorSwitch.isChecked());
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

    public void setOnWatermarkColorListener(WatermarkColorListener listener){
        this.listener=listener;
    }
}
