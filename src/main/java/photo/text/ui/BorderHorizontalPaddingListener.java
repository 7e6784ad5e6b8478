/*
 * Connects a seek bar to TextSettingLayout's settingListener so that a drag changes the horizontal
 * padding of the text box. Only onProgressChanged acts; the touch start and stop callbacks do
 * nothing.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class BorderHorizontalPaddingListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingLayout layout;

    public BorderHorizontalPaddingListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Drags by the user send the raw progress as the horizontal padding of the box.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code has fromUser false and is skipped, so filling the bar does not
        // feed back. A null settingListener makes drags do nothing.
        if (fromUser && this.layout.settingListener != null) {
            this.layout.settingListener.onChangeBgHorizontalPadding(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
