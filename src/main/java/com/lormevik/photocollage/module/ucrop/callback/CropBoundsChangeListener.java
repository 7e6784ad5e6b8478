package com.lormevik.photocollage.module.ucrop.callback;

import android.graphics.RectF;

/**
 * Told by the crop image view when its target aspect ratio changes, so the overlay can follow.
 */
public interface CropBoundsChangeListener {

    void onCropAspectRatioChanged(float cropRatio, boolean customKeepContainer, RectF containerRect);
}
