/*
 * Turns user drags on a seek bar into a text alpha value and sends it to the layout's
 * settingListener; programmatic progress changes are ignored.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class LayoutTextAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingLayout layout;

    public LayoutTextAlphaListener(TextSettingLayout textSettingLayout) {
        this.layout = textSettingLayout;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int i2, boolean z2) {
        if (z2) {
            // Map the 0-100 progress to an alpha of 1-255
            int textAlpha = (int) (((float) i2) / 100.0f * 255.0f);
            // Worked values: progress 50 gives 127.5, truncated to 127; progress 100 gives 255;
            // progress 0 gives 0, which is raised to 1, so the value sent is never 0.
            if (textAlpha <= 0) {
                textAlpha = 1;
            }
            if (this.layout.settingListener != null) {
                this.layout.settingListener.onChangeTextAlpha(textAlpha);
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
