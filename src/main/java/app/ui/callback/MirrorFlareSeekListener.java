/*
 * Reapplies the flare effect to the mirror view when the user releases the bar. It reads the alpha
 * and the current flare index, then runs a filter task over the activity's source bitmap on
 * RxJava's I/O scheduler. The result reaches a consumer bound to the mirror view and flare index
 * on the main thread. Dragging itself changes nothing.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.mirror.MirrorView;

import app.media.mirror.MirrorFilterTask;
import app.media.mirror.MirrorResultConsumer;

public final class MirrorFlareSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MirrorPhotoActivity activity;

    public MirrorFlareSeekListener(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The alpha comes from the flare alpha bar looked up by id, not from the bar passed in.
		AppCompatSeekBar alphaSeekBar = (AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbFlareAlpha);
		// Integer math turns percent progress into an 8-bit alpha, so 50 gives 50 * 255 / 100 =
		// 127.
		int alpha = alphaSeekBar.getProgress() * 255 / 100;
		FlareScrollLayout flareScrollLayout = (FlareScrollLayout) activity
                ._$_findCachedViewById(R.id.footerMirrorFlare);
		int flareIndex = flareScrollLayout.getCurrentIndex();
		Bitmap bitFlare = activity.sourceBitmap;
		// No task starts unless both a source bitmap and a mirror view exist.
		if (bitFlare != null) {
            MirrorView mirrorView = activity.mirrorView;
			if (mirrorView != null) {
                MirrorFilterTask filterTask = new MirrorFilterTask(mirrorView, bitFlare, alpha);
                new io.reactivex.internal.operators.observable.ObservableCreate<>(filterTask)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new MirrorResultConsumer(mirrorView, flareIndex));
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
}
