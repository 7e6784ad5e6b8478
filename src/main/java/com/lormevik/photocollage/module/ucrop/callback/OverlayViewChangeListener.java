package com.lormevik.photocollage.module.ucrop.callback;

import android.graphics.RectF;

/**
 * Told by the overlay each time its crop rectangle is laid out anew.
 */
public interface OverlayViewChangeListener {

    void onCropRectUpdated(RectF cropRect);
}
