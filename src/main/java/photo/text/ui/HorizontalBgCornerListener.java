/*
 * Sends seek bar moves to the layout's listener as background corner changes, passing the progress
 * value through unchanged.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class HorizontalBgCornerListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingHorizontalLayout textSettingHorizontalLayout;

    public HorizontalBgCornerListener(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.textSettingHorizontalLayout = textSettingHorizontalLayout;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int i2, boolean z2) {
        // z2 is the fromUser flag, so only drags by the user reach the listener; progress set from
        // code is not echoed back as a change, and a null listener drops the event.
        if (z2 && this.textSettingHorizontalLayout.listener != null) {
            this.textSettingHorizontalLayout.listener.onChangeBgCorner(i2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
