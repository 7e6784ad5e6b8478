/*
 * Connects a seek bar to TextSettingHorizontalLayout's listener so that a drag changes the border
 * width of the text box. Only onProgressChanged acts; the touch start and stop callbacks are
 * empty.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class BorderSizeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingHorizontalLayout layout;

    public BorderSizeSeekListener2(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Drags by the user send the raw progress as the border size.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so filling the bar
        // does not echo back. With no listener set, drags do nothing.
        if (fromUser && this.layout.listener != null) {
            this.layout.listener.onChangeBorderSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
