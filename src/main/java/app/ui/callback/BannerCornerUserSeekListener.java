/*
 * Applies seek bar progress as a corner radius on the banner layer view, but only for changes the
 * user made.
 */
package app.ui.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.layer.LayerEditView;

public final class BannerCornerUserSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BannerActivity activity;

    public BannerCornerUserSeekListener(BannerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set from code is ignored, so restoring the bar programmatically leaves the
		// corner unchanged.
		if (!fromUser)
			return;
		// Only the shown width is used here, whatever the height: progress 100 on a 400-wide layer
		// gives 400 / 2 = 200.
		float offset = progress / 100.0F
				* ((LayerEditView) activity._$_findCachedViewById(R.id.levLayer))
				.getLayerShowWidth() / 2;
		((LayerEditView) activity._$_findCachedViewById(R.id.levLayer)).changeBgCorner(offset);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
