/*
 * Reports the result of saving an edited frame. It always hides the progress bar first. On failure
 * it shows a retry message and logs an error event; on success it opens the share screen with the
 * file and logs which frame was saved.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;

import java.util.Collections;
import java.util.Map;

import app.util.AppUtils;
import app.media.save.SaveCallback;
import app.util.FileUtils;

public final class FrameSaveCallback implements SaveCallback {
    public final FrameEditActivity activity;

    public FrameSaveCallback(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override public void onSaveFail(int code, String message) {
        ProgressBar pbFrameEdit = (ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit);
        pbFrameEdit.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
        FlurryAgent.logEvent("error_save_frame");
    }

    @Override public void onSaveSuccess(String filePath, boolean share) {
        ProgressBar pbFrameEdit = (ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit);
        pbFrameEdit.setVisibility(View.GONE);
        // A null path is treated as a failure, with the same message and error event as
        // onSaveFail.
        if (filePath == null) {
            AppUtils.show("Save fail, please try again!");
            FlurryAgent.logEvent("error_save_frame");
        } else {
            // With share set, SharePhotoActivity.startUri is used. Otherwise start is used and the
            // path is also passed to AppUtils.scanFile.
            if (share) {
                SharePhotoActivity.startUri(activity, filePath);
            } else {
                SharePhotoActivity.start(activity, filePath);
                AppUtils.scanFile(filePath);
            }
            // saved is set only after a non-null path, whichever screen was opened.
            activity.saved = true;
            // The one-entry map takes a file name from frameBean.packagePath; with no frameBean,
            // getFileName is given null.
            Map<String, String> params = Collections.singletonMap("SaveFrame", FileUtils.INSTANCE.getFileName(activity.frameBean == null ? null : activity.frameBean.packagePath));
            FlurryAgent.logEvent("photo_frame", params);
        }
    }
}
