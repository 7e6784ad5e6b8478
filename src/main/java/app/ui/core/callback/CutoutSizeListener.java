/*
 * Sets the cutout draw view's stroke width from the size bar on every progress change, whether the
 * user or the code moved it.
 */
package app.ui.core.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.cutout.DrawView;

/**
 * The cutout eraser width is the bar's progress plus 5.
 */
public final class CutoutSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public CutoutSizeListener(EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * The +5 keeps the width at 5 or more even at progress 0; progress 20 gives a width of 25.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((DrawView) activity._$_findCachedViewById(R.id.dvCutout)).setStrokeWidth(progress + 5);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
