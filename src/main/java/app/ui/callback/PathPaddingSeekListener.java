/*
 * Maps seek bar progress to the collage view's path padding rate by dividing by 100, so progress
 * 25 becomes 0.25. The rate is applied on every progress change, whether it comes from the user or
 * from code, and is dropped while the collage view is null.
 */
package app.ui.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

public final class PathPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CollagePhotoActivity activity;

    public PathPaddingSeekListener(CollagePhotoActivity collagePhotoActivity) {
        this.activity = collagePhotoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z2) {
        CollageView collageView = this.activity.collageView;
        if (collageView != null) {
            collageView.setPathPaddingRate(((float) i2) / 100.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
