package app.ui.callback;

import android.util.Log;

import com.lormevik.photocollage.activity.CameraActivity;

import app.common.AnimationUtil;
import i0.p.c.h_2;
import unnamed.CameraResultConsumer;
import unnamed.SaveImageOnSubscribe;
import unnamed.ShowCameraProgressRunnable;

import java.io.File;
import java.util.Objects;

public final class CameraCaptureCallback implements e0.e.b.l2.k {
    public final CameraActivity activity;
    public final File tempFile;

    public CameraCaptureCallback(CameraActivity cameraActivity, File file) {
        this.activity = cameraActivity;
        this.tempFile = file;
    }

    @Override
    public void onError(e0.e.b.t2 exception) {
        // Capture errors are only logged. The user gets no feedback and tempFile is left
        // untouched.
        if (exception != null) {
            Log.e("Camera Activity", AnimationUtil.newStringBuilder("Camera Activity capture error ").append(exception.getMessage()).toString());
        } else {
            h_2.b("exception");
            throw null;
        }
    }

    /**
     * The result is processed only if tempFile exists; otherwise it is ignored.
     */
    @Override
    public void onImageSaved(e0.e.b.l2.m outputFileResults) {
        if (outputFileResults != null) {
            Log.d("Camera Activity", "Camera Activity capture saved");
            if (this.tempFile.exists()) {
                CameraActivity cameraActivity = this.activity;
                File file = this.tempFile;
                h_2.checkExpressionValueIsNotNull(file, "tempPhotFile");
                Objects.requireNonNull(cameraActivity);
                String absolutePath = file.getAbsolutePath();
                // captureMode 0 selects variant 0, and any other mode selects variant 1. The
                // progress runnable, the save step and the result consumer all receive the same
                // variant number.
                if (cameraActivity.captureMode == 0 && file.exists()) {
                    cameraActivity.runOnUiThread(new ShowCameraProgressRunnable(0, cameraActivity));
                    // Saving runs on the scheduler given to subscribeOn. The result is delivered
                    // on the Android main thread, where the consumer works with the activity.
                    new g0.a.p.e.b.b<>(new SaveImageOnSubscribe(0, absolutePath, file)).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread()).subscribe(new CameraResultConsumer(0, cameraActivity));
                    return;
                }
                cameraActivity.runOnUiThread(new ShowCameraProgressRunnable(1, cameraActivity));
                new g0.a.p.e.b.b<>(new SaveImageOnSubscribe(1, absolutePath, file)).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread()).subscribe(new CameraResultConsumer(1, cameraActivity));
                return;
            }
            return;
        }
        h_2.b("outputFileResults");
        throw null;
    }
}
