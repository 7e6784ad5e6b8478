package app.photo.collage.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

/**
 * The blur bar: a blurred first photo becomes the collage background, when the bar is released.
 */
public final class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CollagePhotoActivity activity;

    public BlurSeekBarListener(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.collageView != null) {
            activity.collageView.setBlurBackground(seekBar.getProgress());
        }
    }
}
