package com.lormevik.photocollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.widget.CropPhotoView;

import java.io.File;

import app.storage.paths.StoragePaths;
import app.ui.callback.BaseActivity;
import app.util.AppUtils;
import unnamed.CropImageClickListener;

/**
 * Crops the photo given as "extra_photo_path" ("extra_photo_is_uri" when it is a content Uri
 * string). The cropped file, or with cropping turned off the photo itself, goes back under the
 * same two extras.
 */
public final class CropImageActivity extends BaseActivity {
    public boolean cropEnabled = true;
    public String outputPath;
    // The photo's Uri string, handed back as it is when cropping is off
    public String photoIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        String path = getIntent().getStringExtra("extra_photo_path");
        this.photoIndex = getIntent().getBooleanExtra("extra_photo_is_uri", false) ? path : Uri.fromFile(new File(path)).toString();
        this.outputPath = StoragePaths.getNewTempPicturePath();
        _$_findCachedViewById(R.id.tvCropClose).setOnClickListener(new CropImageClickListener(0, this));
        _$_findCachedViewById(R.id.ivDisableCrop).setOnClickListener(new CropImageClickListener(1, this));
        _$_findCachedViewById(R.id.tvCropDone).setOnClickListener(new CropImageClickListener(2, this));
        // The photo is loaded once the crop view has its size
        _$_findCachedViewById(R.id.cpvPhoto).post(new Runnable() {
            @Override
            public void run() {
                loadCrop();
                _$_findCachedViewById(R.id.pbCropLoading).setVisibility(View.GONE);
            }
        });
    }

    // Shows the photo in the crop view afresh, unrotated
    private void loadCrop() {
        CropPhotoView cpvPhoto = (CropPhotoView) _$_findCachedViewById(R.id.cpvPhoto);
        cpvPhoto.cropImageView.setImageBitmap(AppUtils.getBitmapFromUri(Uri.parse(this.photoIndex)));
    }

    public static void _access$loadCrop(CropImageActivity activity) {
        activity.loadCrop();
    }

    /**
     * Hands the photo back to the caller and closes.
     */
    public void handleCropResult(boolean success, String path, boolean isUri) {
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("extra_photo_path", path);
            intent.putExtra("extra_photo_is_uri", isUri);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
