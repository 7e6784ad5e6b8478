/*
 * Handles a save tap on the long-screen editor by saving the view's images off the main thread and
 * then opening the share screen. The click builds a SaveCallback and shows a progress bar. It then
 * starts an RxJava stream whose source is a loader over the view and whose consumer is a save
 * consumer holding that callback. Success and failure both hide the same progress bar again.
 */
package app.ui.callback;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.util.AppUtils;
import app.media.save.SaveCallback;
import app.media.longscreen.LongScreenSaveConsumer;
import app.media.longscreen.LongScreenSourceLoader;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LongScreenActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import com.lormevik.photocollage.module.longscreen.LongScreenView;

import java.util.List;

public final class LongScreenSaveClickListener implements View.OnClickListener {
    public final LongScreenActivity activity;

    public LongScreenSaveClickListener(LongScreenActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View it) {
		LongScreenView longScreenView =
                (LongScreenView) activity._$_findCachedViewById(R.id.lsvLongScreen);
		SaveCallback saveCallback = new SaveCallback() {
			@Override
			public void onSaveSuccess(String path, boolean z) {

				ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbLongScree);
				progressBar.setVisibility(View.GONE);

				// A null or empty path only hides the spinner; it neither opens sharing nor sets a
				// result.
				if (!TextUtils.isEmpty(path)) {

					if (z) {
                        SharePhotoActivity.startUri(activity, path == null ? "" : path);
					} else {
                        SharePhotoActivity.start(activity, path == null ? "" : path);
                        AppUtils.scanFile(path);
					}

                    // Marks the activity's result as OK, so a caller that started it for a result
                    // learns a save finished.
                    activity.setResult(Activity.RESULT_OK);
				}
			}

			@Override
			public void onSaveFail(int i, String str) {
                ProgressBar progressBar = (ProgressBar) activity
                        ._$_findCachedViewById(R.id.pbLongScree);
				progressBar.setVisibility(View.GONE);
				AppUtils.show("Save fail, please try again!");
			}
		};
        List<Uri> uriList = longScreenView.uris;

		// Saving, and its spinner, start only when the view holds at least one uri. Results are observed on the
		// main thread, so the callbacks can touch views.
		if (uriList != null && uriList.size() != 0) {
			ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbLongScree);
			progressBar.setVisibility(View.VISIBLE);
			LongScreenSourceLoader longScreenSourceLoader = new LongScreenSourceLoader(longScreenView);
			// subscribeOn moves the loader's work onto RxJava's I/O scheduler. Without it, the
			// work would run on the tapping thread.
			new io.reactivex.internal.operators.observable.ObservableCreate<>(longScreenSourceLoader)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new LongScreenSaveConsumer(longScreenView, saveCallback));
		}
	}
}
