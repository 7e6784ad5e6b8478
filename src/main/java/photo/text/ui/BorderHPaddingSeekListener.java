/*
 * Connects a seek bar to TextSettingHorizontalLayout's listener so that a drag changes the
 * horizontal padding of the text box. Only onProgressChanged acts; the touch start and stop
 * callbacks do nothing.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class BorderHPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingHorizontalLayout layout;

    public BorderHPaddingSeekListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Drags by the user send the raw progress as the horizontal padding of the box.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code has fromUser false and is skipped, so filling the bar does not
        // feed back. A null listener makes drags do nothing.
        if (fromUser && this.layout.listener != null) {
            this.layout.listener.onChangeBgHorizontalPadding(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
