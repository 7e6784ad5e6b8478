/*
 * Applies the corner bar's progress to the collage view's cell corner rounding straight away,
 * while the thumb is still moving.
 */
package app.photo.collage.ui;

import android.widget.SeekBar;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

/**
 * The corner bar: rounds the cells, progress 25 giving a rate of 0.25.
 */
public final class BorderCornerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CollagePhotoActivity activity;

    public BorderCornerSeekListener(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.collageView != null) {
            // Progress is divided by 100, so a 0..100 bar gives rates from 0 to 1. fromUser is
            // ignored, so calls to setProgress from code reshape the corners too.
            activity.collageView.setPathCornerRate(progress / 100f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
