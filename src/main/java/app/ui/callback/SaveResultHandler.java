/*
 * Handles the outcome of saving a collage, and both outcomes hide the progress bar. A non-empty
 * saved path opens the share screen and marks the activity result OK. An empty path or a failure
 * shows a retry toast and logs an analytics event.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import app.media.save.SaveCallback;
import app.util.AppUtils;

public final class SaveResultHandler implements SaveCallback {
    public final CollagePhotoActivity activity;

    public SaveResultHandler(CollagePhotoActivity collagePhotoActivity) {
        this.activity = collagePhotoActivity;
    }

    @Override
    public void onSaveSuccess(String path, boolean isUri) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(path)) {
            String fallbackPath = "";
            // A content Uri string goes to the Uri share entry. A file path goes to the path share
            // entry with an argument of 1 and is also passed to the media scan.
            if (isUri) {
                CollagePhotoActivity collagePhotoActivity = this.activity;
                if (path == null) {
                    path = fallbackPath;
                }
                SharePhotoActivity.startUri(collagePhotoActivity, path);
            } else {
                CollagePhotoActivity collagePhotoActivity = this.activity;
                if (path != null) {
                    fallbackPath = path;
                }
                SharePhotoActivity.start(collagePhotoActivity, fallbackPath, 1);
                AppUtils.scanFile(path);
            }
            this.activity.setResult(Activity.RESULT_OK);
        } else {
            AppUtils.show("Save fail, please try again!");
            FlurryAgent.logEvent("error_save_collage", kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("Message", "Save path null")));
        }
        // isSaved is set after any success callback, even an empty path; onSaveFail never sets
        // it.
        this.activity.isSaved = true;
    }

    @Override
    public void onSaveFail(int code, String message) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        progressBar.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
        // The failure event carries the code as text along with the message, and a null message is
        // sent as an empty string, so both map values are non-null.
        String codeText = String.valueOf(code);
        if (message == null) {
            message = "";
        }
        FlurryAgent.logEvent("error_save_collage", kotlin.collections.MapsKt.mutableMapOf(new kotlin.Pair<>("Code", codeText), new kotlin.Pair<>("Message", message)));
    }
}
