/*
 * Connects a seek bar to TextSettingHorizontalLayout's listener so that a user drag sets the text
 * alpha. Only onProgressChanged acts; the touch start and stop callbacks are empty.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingHorizontalLayout layout;

    public OpacitySeekListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Maps the 0-100 progress of a user drag to a text alpha of 1-255.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The progress is scaled to 0 to 255 and then truncated. For example, 50 gives 127.5,
            // which becomes 127, and 100 gives 255.
            int textAlpha = (int) (((float) progress) / 100.0f * 255.0f);
            // Progress 0 gives 0 and is raised to 1, so the alpha sent never reaches zero.
            if (textAlpha <= 0) {
                textAlpha = 1;
            }
            if (this.layout.listener != null) {
                this.layout.listener.onChangeTextAlpha(textAlpha);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
