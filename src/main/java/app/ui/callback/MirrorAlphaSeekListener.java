/*
 * Applies seek bar progress as the sticker opacity on the mirror screen and updates the opacity
 * label.
 */
package app.ui.callback;

import android.widget.SeekBar;
import android.widget.TextView;

import app.common.AnimationUtil;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.widget.StickerView;

public final class MirrorAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MirrorPhotoActivity activity;

    public MirrorAlphaSeekListener(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		StickerView stickerView = activity.stickerView;
		// Without a sticker view, neither the alpha nor the label changes. The raw progress goes
		// to changeAlpha unscaled, so it keeps the bar's own range.
		if (stickerView != null) {
			if (stickerView != null) {
				stickerView.changeAlpha(progress);
			}
            AnimationUtil.setProgressText((TextView) activity
                    ._$_findCachedViewById(R.id.tvStickerOpacity), "tvStickerOpacity", progress);
		}
	}
}
