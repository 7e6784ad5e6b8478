/*
 * Receives the result of saving the edited image, and both outcomes hide the progress bar. A
 * non-empty path marks the screen saved, opens the share screen and sets RESULT_OK. An empty or
 * null path, or a save failure, shows a retry toast and logs the error_save_layer event to Flurry.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;

import app.media.save.SaveCallback;
import app.util.AppUtils;

public final class SaveResultListener implements SaveCallback {
    public final BannerActivity activity;

    public SaveResultListener(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveSuccess(String path, boolean open) {
        ProgressBar pbLayer = (ProgressBar) activity._$_findCachedViewById(R.id.pbLayer);
        pbLayer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(path)) {
            activity.isSaved = true;

            // When open is true the path goes to startUri. When it is false the path goes to start
            // with REQUEST_SPARE, and AppUtils.scanFile also runs on it.
            if (open) {
                SharePhotoActivity.startUri(activity, path == null ? "" : path);
            } else {
                SharePhotoActivity.start(activity, path == null ? "" : path, activity.REQUEST_SPARE, true);
                AppUtils.scanFile(path);
            }
            activity.setResult(Activity.RESULT_OK);
        } else {
            AppUtils.show("Save fail, please try again!");
            FlurryAgent.logEvent("error_save_layer");
        }
    }

    @Override
    public void onSaveFail(int errorCode, String errorMsg) {
        ProgressBar pbLayer = (ProgressBar) activity._$_findCachedViewById(R.id.pbLayer);
        pbLayer.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
        FlurryAgent.logEvent("error_save_layer");
    }
}
