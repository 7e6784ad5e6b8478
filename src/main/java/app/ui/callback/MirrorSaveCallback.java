/*
 * Handles the outcome of saving a mirrored photo. Both callbacks hide the mirror progress bar
 * first. A non-empty path opens the share screen and marks the photo as saved. A failure, or an
 * empty or null path, shows a retry message and logs an error_save_mirror event to Flurry.
 */
package app.ui.callback;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;

import app.media.save.SaveCallback;
import app.util.AppUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MirrorSaveCallback implements SaveCallback {

    public final MirrorPhotoActivity activity;

    public MirrorSaveCallback(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveFail(int e, @Nullable String msg) {
        ProgressBar pbMirror = (ProgressBar) activity._$_findCachedViewById(R.id.pbMirror);
        Intrinsics.checkExpressionValueIsNotNull(pbMirror, "pbMirror");
        pbMirror.setVisibility(View.GONE);
        AppUtils.show("Save fail, please try again!");
        FlurryAgent.logEvent("error_save_mirror", kotlin.collections.MapsKt.mutableMapOf(new Pair("Message", "Save path null")));
    }

    @Override
    public void onSaveSuccess(@Nullable String path, boolean isUri) {
        ProgressBar pbMirror = (ProgressBar) activity._$_findCachedViewById(R.id.pbMirror);
        Intrinsics.checkExpressionValueIsNotNull(pbMirror, "pbMirror");
        pbMirror.setVisibility(View.GONE);
        // TextUtils.isEmpty treats both null and "" as empty, so inside this branch path holds a
        // non-empty value.
        if (!TextUtils.isEmpty(path)) {
            // isUri picks the share entry point: startUri for a Uri string, start for a file path.
            if (isUri) {
                Log.d("Photo Mirror", "Photo Mirror save uri " + path);
                SharePhotoActivity.startUri(this.activity, path != null ? path : "");
            } else {
                Log.d("Photo Mirror", "Photo Mirror save path " + path);
                SharePhotoActivity.start(this.activity, path != null ? path : "", 1);
            }
            // RESULT_OK is set only on a successful save, so the activity's caller can tell a
            // photo was produced.
            activity.setResult(Activity.RESULT_OK);
            // AppUtils.scanFile is called only below API level 29, the same split the watermark
            // save uses.
            if (Build.VERSION.SDK_INT < 29) {
                AppUtils.scanFile(path);
            }
            // photoSaved records that this session produced a saved photo.
            activity.photoSaved = true;
        } else {
            AppUtils.show("Save fail, please try again!");
            FlurryAgent.logEvent("error_save_mirror", kotlin.collections.MapsKt.mutableMapOf(new Pair("Message", "Save path null")));
        }
    }
}
