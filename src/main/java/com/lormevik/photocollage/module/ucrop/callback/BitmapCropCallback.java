package com.lormevik.photocollage.module.ucrop.callback;

import android.net.Uri;

/**
 * Result of GestureCropImageView.cropAndSaveImage: the saved file, the crop's offset in the source
 * bitmap and the size of the saved image.
 */
public interface BitmapCropCallback {

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
