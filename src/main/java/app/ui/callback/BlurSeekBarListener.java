/*
 * Passes the seek bar's value straight to the mixer photo that is currently selected, as its fade
 * width.
 */
package app.ui.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.activity.PhotoMixerActivity;
import com.lormevik.photocollage.module.mixer.MixerFadeLayout;

/**
 * Sets the selected mixer photo's edge fade width in pixels.
 */
public final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoMixerActivity activity;

    public BlurSeekBarListener(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // instanceof is also false for null, so with nothing selected, or a selection of another
        // type, the change is ignored.
        if (activity.selectedView instanceof MixerFadeLayout) {
            ((MixerFadeLayout) activity.selectedView).setFadeSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
