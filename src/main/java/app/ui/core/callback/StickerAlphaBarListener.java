/*
 * Seek bar listener: each progress change, whether from the user or from code, goes both to the
 * current sticker's changeAlpha and to the opacity label. Starting and stopping a touch do
 * nothing.
 */
package app.ui.core.callback;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;

/**
 * Changes the opacity of the selected sticker to the bar's progress and shows it.
 */
public final class StickerAlphaBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public StickerAlphaBarListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no sticker selected the label still shows the new number. The progress is passed
        // unchanged, so its range is whatever the bar's max is.
        if (activity.currentSticker != null) activity.currentSticker.changeAlpha(progress);
        ((TextView) activity._$_findCachedViewById(R.id.tvStickerOpacity)).setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
