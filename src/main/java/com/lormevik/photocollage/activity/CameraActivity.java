package com.lormevik.photocollage.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;

import java.io.File;

import app.storage.paths.StoragePaths;
import app.ui.callback.BaseActivity;
import app.ui.callback.CameraCaptureCallback;

/**
 * Takes a photo and saves it to the device's pictures. Capture mode 0 is the front camera (the
 * photo is mirrored), 1 the back camera. Started for a result ("extra_for_result") it hands the
 * saved photo back, else it shows it; with "extra_face_locate" a front photo goes on to face
 * locating.
 */
public final class CameraActivity extends BaseActivity {
    public static int REQUEST_CODE = 1013;
    public boolean forResult;
    public boolean faceLocate;
    public int captureMode = 1;
    private ImageCapture imageCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        this.forResult = getIntent().getBooleanExtra("extra_for_result", false);
        this.faceLocate = getIntent().getBooleanExtra("extra_face_locate", false);
        this.imageCapture = new ImageCapture.Builder().build();
        _$_findCachedViewById(R.id.tvCameraClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        _$_findCachedViewById(R.id.tvCameraSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureMode = captureMode == 0 ? 1 : 0;
            }
        });
        _$_findCachedViewById(R.id.tvCameraCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
    }

    // The capture goes to a temp file; CameraCaptureCallback then saves it to the pictures
    private void takePhoto() {
        File tempFile = new File(StoragePaths.getNewTempPicturePath());
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(tempFile).build();
        this.imageCapture.takePicture(options, ContextCompat.getMainExecutor(this), new CameraCaptureCallback(this, tempFile));
    }

    /**
     * Shows the saved photo (a content Uri string from Android Q on) as the last one taken.
     */
    public void handleSavedPhoto(String path) {
        ImageView ivCameraLast = (ImageView) _$_findCachedViewById(R.id.ivCameraLast);
        Glide.with(this).load(Build.VERSION.SDK_INT >= 29 ? Uri.parse(path) : path).into(ivCameraLast);
    }
}
