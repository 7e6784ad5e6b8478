/*
 * Passes the seek bar's value unchanged to the selected mixer photo as its fade transparency.
 */
package app.ui.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.activity.PhotoMixerActivity;
import com.lormevik.photocollage.module.mixer.MixerFadeLayout;

/**
 * Sets the selected mixer photo's fade (transparency, 0-100).
 */
public final class FadeTransSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoMixerActivity activity;

    public FadeTransSeekBarListener(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A null selection or a view of another type fails instanceof, so the move has no effect.
        if (activity.selectedView instanceof MixerFadeLayout) {
            ((MixerFadeLayout) activity.selectedView).setFadeTrans(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
