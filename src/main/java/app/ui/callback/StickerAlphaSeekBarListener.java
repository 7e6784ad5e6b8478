/*
 * Passes the user's moves of the sticker opacity bar to the frame editor's currently selected
 * sticker.
 */
package app.ui.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;

/**
 * Sets the opacity (0-100) of the selected sticker of the frame editor.
 */
public final class StickerAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditActivity activity;

    public StickerAlphaSeekBarListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FrameEditView frameEditView = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
        // Changes made in code, such as setProgress when a sticker is picked, come with fromUser
        // false and are ignored, so showing a sticker's value never writes it back. With no
        // selected sticker, nothing happens.
        if (fromUser && frameEditView.currentStickerView != null) {
            frameEditView.currentStickerView.changeAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
