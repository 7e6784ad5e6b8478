/*
 * Turns seek bar progress into a corner radius for the banner screen's layer view. It applies the
 * radius on every progress change, whether the user or code moved the bar.
 */
package app.ui.callback;

import android.widget.SeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.layer.LayerEditView;

public final class BannerCornerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BannerActivity activity;

    public BannerCornerSeekListener(BannerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		float offset;

		LayerEditView layerEditView = (LayerEditView) activity._$_findCachedViewById(R.id.levLayer);
		// The radius scales with the longer of the shown width and height. Progress 50 on a 400 by
		// 300 layer gives 50 / 100 * 400 / 2 = 100, and progress 100 reaches half the longer side.
		if (layerEditView.getLayerShowWidth()
				>= ((LayerEditView) activity._$_findCachedViewById(R.id.levLayer))
				.getLayerShowHeight()) {
			offset = progress / 100.0F
					* ((LayerEditView) activity._$_findCachedViewById(R.id.levLayer))
					.getLayerShowWidth() / 2;
		} else {
			offset = progress / 100.0F
					* ((LayerEditView) activity._$_findCachedViewById(R.id.levLayer))
					.getLayerShowHeight() / 2;
		}
		((LayerEditView) activity._$_findCachedViewById(R.id.levLayer))
				.changeBgCorner(offset);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
