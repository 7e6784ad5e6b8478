/*
 * Handles the result of a CameraX photo capture that was written to a temporary file. A failure is
 * only logged; a successful save hands the file's absolute path to a save job on the RxJava io
 * scheduler, and its result comes back to the activity on the Android main thread. The activity's
 * captureMode picks which variant, 0 or 1, of the progress runnable, the save job and the result
 * consumer is built. The same index is passed to all three so they stay in step.
 */
package app.ui.callback;

import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.lormevik.photocollage.activity.CameraActivity;

import app.common.AnimationUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CameraResultConsumer;
import unnamed.SaveImageOnSubscribe;
import unnamed.ShowCameraProgressRunnable;

import java.io.File;
import java.util.Objects;

/**
 * An instance is built for one capture, holding the activity and the file the capture was told to
 * write into.
 */
public final class CameraCaptureCallback implements ImageCapture.OnImageSavedCallback {
    public final CameraActivity activity;
    public final File tempFile;

    public CameraCaptureCallback(CameraActivity cameraActivity, File file) {
        this.activity = cameraActivity;
        this.tempFile = file;
    }

    @Override
    public void onError(ImageCaptureException exception) {
        if (exception != null) {
            // The exception is logged and not rethrown, so nothing else in this class reacts to
            // the failure.
            Log.e("Camera Activity", AnimationUtil.builder("Camera Activity capture error ").append(exception.getMessage()).toString());
        } else {
            Intrinsics.checkNotNullParameter(null, "exception");
            throw null;
        }
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        if (outputFileResults != null) {
            Log.d("Camera Activity", "Camera Activity capture saved");
            // When the file is missing after a reported save, the method returns without showing
            // progress or starting any save work.
            if (this.tempFile.exists()) {
                CameraActivity cameraActivity = this.activity;
                File file = this.tempFile;
                Intrinsics.checkExpressionValueIsNotNull(file, "tempPhotFile");
                Objects.requireNonNull(cameraActivity);
                String absolutePath = file.getAbsolutePath();
                // Only captureMode 0 takes variant 0; every other mode value falls through to
                // variant 1 below.
                if (cameraActivity.captureMode == 0 && file.exists()) {
                    // The progress runnable is posted to the UI thread before the background job
                    // is created.
                    cameraActivity.runOnUiThread(new ShowCameraProgressRunnable(0, cameraActivity));
                    // The save work runs on the io scheduler and the consumer is called on the
                    // main thread, so the consumer may update views directly.
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(new SaveImageOnSubscribe(0, absolutePath, file)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CameraResultConsumer(0, cameraActivity));
                    return;
                }
                cameraActivity.runOnUiThread(new ShowCameraProgressRunnable(1, cameraActivity));
                new io.reactivex.internal.operators.observable.ObservableCreate<>(new SaveImageOnSubscribe(1, absolutePath, file)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CameraResultConsumer(1, cameraActivity));
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "outputFileResults");
        throw null;
    }
}
