/*
 * Handles the string emitted by the watermark save. It hides the progress bar, then either shows a
 * load-failure message for an empty result or opens the share screen with the result.
 */
package app.ui.callback;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import com.lormevik.photocollage.activity.WatermarkActivity;

import app.util.AppUtils;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class WatermarkSaveConsumer<T> implements Consumer<String> {

    public final WatermarkActivity activity;

    public WatermarkSaveConsumer(WatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@Nullable String savePath) {
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbWatermarkPhoto);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbWatermarkPhoto");
        progressBar.setVisibility(View.GONE);
        // Null and empty strings both count as failure here.
        if (TextUtils.isEmpty(savePath)) {
            AppUtils.show(R.string.loadingFailTry);
        } else {
            // Below API level 29 the result is treated as a file path: the share screen opens with
            // start and AppUtils.scanFile is called on it. From API level 29 the same string goes
            // to startUri, with no scan.
            if (Build.VERSION.SDK_INT < 29) {
                SharePhotoActivity.start(activity, savePath);
                AppUtils.scanFile(savePath);
            } else {
                SharePhotoActivity.startUri(activity, savePath);
            }
        }
    }
}
