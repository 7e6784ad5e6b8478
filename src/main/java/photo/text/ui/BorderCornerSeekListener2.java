/*
 * Connects a seek bar to TextSettingHorizontalLayout's listener so that a drag changes the corner
 * of the text box. Only onProgressChanged acts; the touch start and stop callbacks do nothing.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class BorderCornerSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingHorizontalLayout layout;

    public BorderCornerSeekListener2(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Drags by the user send the raw progress as the corner of the box.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so filling the bar
        // does not echo back. With no listener set, drags do nothing.
        if (fromUser && this.layout.listener != null) {
            this.layout.listener.onChangeBgCorner(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
