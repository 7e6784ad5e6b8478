/*
 * Sends seek bar moves to the layout's listener as horizontal background padding changes, passing
 * the progress value through unchanged.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class HorizontalBgPaddingHListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalBgPaddingHListener(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int i2, boolean z2) {
        // z2 is the fromUser flag, so progress set from code is not reported back as a padding
        // change; a null listener drops the event.
        if (z2 && this.layout.listener != null) {
            this.layout.listener.onChangeBgHorizontalPadding(i2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
