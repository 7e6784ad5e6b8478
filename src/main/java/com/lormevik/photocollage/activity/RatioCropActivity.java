/*
 * Shows the photo in a crop view once that view is laid out and hands the result back to the
 * caller. Twelve buttons, ratio, rotate and close among them, each get a RatioCropClickHandler
 * told only its index. Done either returns the original photo untouched, while cropEnabled is
 * false, or crops into a fresh temp file and returns that file path. Every result intent carries
 * RESULT_OK with extra_photo_path and extra_photo_is_uri.
 */
package com.lormevik.photocollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.ucrop.callback.BitmapCropCallback;
import com.lormevik.photocollage.widget.CropPhotoView;

import app.storage.paths.StoragePaths;
import app.ui.callback.BaseActivity;
import app.ui.callback.RatioCropInitTask;
import app.util.AppUtils;
import unnamed.RatioCropClickHandler;

/**
 * Crops the photo given as "extra_photo_path" to a chosen ratio. Done hands the cropped JPEG file
 * back under "extra_photo_path" ("extra_photo_is_uri" false); with "No crop" chosen the photo goes
 * back as it came.
 */
public final class RatioCropActivity extends BaseActivity {
    /**
     * While false, Done hands back the original path and Uri flag without cropping.
     */
    public boolean cropEnabled = true;
    public ImageView selectedRatioIcon;
    public TextView selectedRatioLabel;
    private String photoPath;
    private boolean photoIsUri;
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratio_crop);
        this.photoPath = getIntent().getStringExtra("extra_photo_path");
        this.photoIsUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);
        // A new temp path for each screen; the crop is written to this file.
        this.outputPath = StoragePaths.getNewTempPicturePath();
        int[] buttons = {R.id.btnCropRatio3x4, R.id.btnCropRatio4x3, R.id.btnCropRatio2x3, R.id.tvRatioCropClose, R.id.btnCropRatioNo, R.id.btnCropRotate90,
                R.id.btnCropRatioOriginal, R.id.btnCropRatio1x1, R.id.btnCropRatio4x5, R.id.btnCropRatio2x1, R.id.btnCropRatio9x16, R.id.btnCropRatio16x9};
        // Each handler is told its button's position in this array, so reordering the array
        // changes the index a button sends; 0 is the 3:4 button and 11 the 16:9 one.
        for (int action = 0; action < buttons.length; action++) {
            _$_findCachedViewById(buttons[action]).setOnClickListener(new RatioCropClickHandler(action, this));
        }
        _$_findCachedViewById(R.id.tvRatioCropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCrop();
            }
        });
        // The photo is loaded once the crop view has its size
        _$_findCachedViewById(R.id.cpvPhoto).post(new RatioCropInitTask(this));
    }

    // Shows the photo in the crop view afresh, unrotated
    private void loadCrop() {
        CropPhotoView cpvPhoto = (CropPhotoView) _$_findCachedViewById(R.id.cpvPhoto);
        // Decoded on the calling thread, with separate decoders for content Uris and file paths.
        cpvPhoto.cropImageView.setImageBitmap(this.photoIsUri ? AppUtils.getBitmapFromUri(Uri.parse(this.photoPath)) : AppUtils.decodeBitmapFromFile(this.photoPath));
    }

    public static void _access$loadCrop(RatioCropActivity activity) {
        activity.loadCrop();
    }

    private void saveCrop() {
        if (!this.cropEnabled) {
            returnPhoto(this.photoPath, this.photoIsUri);
            return;
        }
        _$_findCachedViewById(R.id.pbRatioCrop).setVisibility(View.VISIBLE);
        CropPhotoView cpvPhoto = (CropPhotoView) _$_findCachedViewById(R.id.cpvPhoto);
        // Quality 100 is passed for the saved image; the crop's offsets and size are not used, and
        // only the file path goes back.
        cpvPhoto.cropImageView.cropAndSaveImage(this.outputPath, 100, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                returnPhoto(outputPath, false);
            }

            @Override
            public void onCropFailure(Throwable t) {
                // On failure the screen stays open with the progress bar hidden, so the user can
                // try again.
                _$_findCachedViewById(R.id.pbRatioCrop).setVisibility(View.GONE);
                AppUtils.show(R.string.photoFail);
            }
        });
    }

    /**
     * The only place a result is set; any other way out leaves the caller with the default
     * cancelled result.
     */
    private void returnPhoto(String path, boolean isUri) {
        Intent intent = new Intent();
        intent.putExtra("extra_photo_path", path);
        intent.putExtra("extra_photo_is_uri", isUri);
        setResult(RESULT_OK, intent);
        finish();
    }
}
