/*
 * Connects a seek bar to TextSettingHorizontalLayout's listener so that a user drag sets the text
 * size. Only onProgressChanged acts; the touch start and stop callbacks do nothing.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingHorizontalLayout layout;

    public SizeSeekListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Drags by the user send the raw progress as the text size.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so filling the bar
        // does not echo back. With no listener set, drags do nothing.
        if (fromUser && this.layout.listener != null) {
            this.layout.listener.onChangeTextSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
