/*
 * Seek bar listener that only mirrors the progress into the opacity label; unlike
 * StickerAlphaBarListener it changes no sticker.
 */
package app.ui.core.callback;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;

/**
 * Shows the sticker opacity the bar is set to.
 */
public final class StickerAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public StickerAlphaListener(EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * fromUser is ignored, so setting the progress from code also refreshes the label.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) activity._$_findCachedViewById(R.id.tvStickerOpacity)).setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
