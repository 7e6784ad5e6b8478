/*
 * Sends seek bar moves to the layout's settingListener as text size changes, passing the progress
 * value through unchanged.
 */
package photo.text.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class LayoutTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final TextSettingLayout layout;

    public LayoutTextSizeListener(TextSettingLayout textSettingLayout) {
        this.layout = textSettingLayout;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int i2, boolean z2) {
        // z2 is the fromUser flag, so programmatic progress changes are not reported; a null
        // settingListener drops the event.
        if (z2 && this.layout.settingListener != null) {
            this.layout.settingListener.onChangeTextSize(i2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
