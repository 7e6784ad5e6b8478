/*
 * Handles the saved-photo path that a camera capture emits through RxJava, for a CameraActivity.
 * Both kinds first hide the pbCamera progress bar and show the photoFail message for an empty
 * path. Kind 0 also calls AppUtils.scanFile below Android Q, then starts face locating, returns
 * the path to the caller, or passes it to handleSavedPhoto. Kind 1 has no scan and no
 * face-locating branch. The activity's faceLocate and forResult flags pick the branch, and
 * faceLocate is checked first.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CameraActivity;
import com.lormevik.photocollage.activity.FaceLocatingActivity;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CameraResultConsumer<T> implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object activity;

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        String str;
        if (i != 0) {
            if (i == 1) {
                str = (String) obj;
                ProgressBar progressBar = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCamera");
                // The progress bar is hidden before any outcome, so it never stays on screen once
                // a result arrives.
                progressBar.setVisibility(View.GONE);
                // TextUtils.isEmpty is true for both null and "", so either counts as failure and
                // no result or navigation follows.
                if (TextUtils.isEmpty(str)) {
                    AppUtils.show(R.string.photoFail);
                } else if (((CameraActivity) this.activity).forResult) {
                    Intent intent = new Intent();
                    int requestCode = CameraActivity.REQUEST_CODE;
                    // When the activity was started for a result, the path goes back under
                    // "extra_photo_path" ("extra_photo_is_uri": a content Uri from Android Q on)
                    // with RESULT_OK, and the activity closes.
                    intent.putExtra("extra_photo_path", str);
                    intent.putExtra("extra_photo_is_uri", Build.VERSION.SDK_INT >= 29);
                    ((CameraActivity) this.activity).setResult(Activity.RESULT_OK, intent);
                    ((CameraActivity) this.activity).finish();
                } else {
                    CameraActivity cameraActivity = (CameraActivity) this.activity;
                    // str is non-empty at this point, so this check cannot fail here.
                    Intrinsics.checkExpressionValueIsNotNull(str, "savePath");
                    cameraActivity.handleSavedPhoto(str);
                }
            } else {
                throw null;
            }
        } else {
            // Kind 0 repeats the kind 1 steps, adding the scan and the face-locating branch.
            str = (String) obj;
            ProgressBar progressBar2 = (ProgressBar) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.pbCamera);
            Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbCamera");
            progressBar2.setVisibility(View.GONE);
            if (TextUtils.isEmpty(str)) {
                AppUtils.show(R.string.photoFail);
            } else {
                // scanFile runs only below API 29, the same cut-off that sets extra_photo_is_uri
                // to false.
                if (Build.VERSION.SDK_INT < 29) {
                    AppUtils.scanFile(str);
                }
                CameraActivity cameraActivity2;
                Intent resultIntent;
                // faceLocate takes priority over forResult: when both are set, face locating
                // starts, handleSavedPhoto also runs, and no result is set. The last argument to
                // FaceLocatingActivity.start is true from API 29 on, the same value written to
                // extra_photo_is_uri.
                if (((CameraActivity) this.activity).faceLocate) {
                    cameraActivity2 = (CameraActivity) this.activity;
                    if (Build.VERSION.SDK_INT < 29) {
                        // The isEmpty check above already rejected null, so these throwNpe
                        // branches are not reached.
                        if (str == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        FaceLocatingActivity.start(cameraActivity2, str, false);
                    } else {
                        if (str == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        FaceLocatingActivity.start(cameraActivity2, str, true);
                    }
                    ((CameraActivity) this.activity).handleSavedPhoto(str);
                } else if (((CameraActivity) this.activity).forResult) {
                    resultIntent = new Intent();
                    int requestCode2 = CameraActivity.REQUEST_CODE;
                    resultIntent.putExtra("extra_photo_path", str);
                    resultIntent.putExtra("extra_photo_is_uri", Build.VERSION.SDK_INT >= 29);
                    ((CameraActivity) this.activity).setResult(Activity.RESULT_OK, resultIntent);
                    ((CameraActivity) this.activity).finish();
                } else {
                    cameraActivity2 = (CameraActivity) this.activity;
                    if (str == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    cameraActivity2.handleSavedPhoto(str);
                }
            }
        }
    }

    /**
     * activity must be a CameraActivity, or the first cast in accept throws ClassCastException.
     */
    public CameraResultConsumer(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }
}
