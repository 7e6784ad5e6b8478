/*
 * Connects a seek bar to TextSettingLayout's settingListener so that a drag changes the corner of
 * the text box. Only onProgressChanged acts; the touch start and stop callbacks do nothing.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class BorderCornerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingLayout layout;

    public BorderCornerSeekListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Drags by the user send the raw progress as the corner of the box.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is dropped, so filling the bar
        // does not echo back. With no settingListener, drags do nothing.
        if (fromUser && this.layout.settingListener != null) {
            this.layout.settingListener.onChangeBgCorner(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
