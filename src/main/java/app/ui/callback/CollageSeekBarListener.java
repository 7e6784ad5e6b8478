/*
 * Forwards each seek bar position to the activity's collage view as its collage size. This happens
 * on every change, whether the user moved the bar or code set it; the start and stop of tracking
 * are ignored.
 */
package app.ui.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

public final class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CollagePhotoActivity activity;

    public CollageSeekBarListener(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CollageView collageView = activity.collageView;
        // The collage view may not exist yet; changes made before it does are dropped and not
        // replayed.
        if (collageView != null) {
            collageView.setCollageSize(progress);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
