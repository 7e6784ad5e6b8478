/*
 * Stacks the crop image and its overlay at full size and links them. A ratio on the image goes to
 * the overlay's setTargetAspectRatio; the rectangle it lays out returns through onCropRectUpdated
 * to setCropRect, which stores it and refits the image without calling back, so the chain ends
 * there.
 */
package com.lormevik.photocollage.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lormevik.photocollage.module.ucrop.GestureCropImageView;
import com.lormevik.photocollage.module.ucrop.OverlayView;
import com.lormevik.photocollage.module.ucrop.callback.CropBoundsChangeListener;
import com.lormevik.photocollage.module.ucrop.callback.OverlayViewChangeListener;
import com.yalantis.ucrop.model.AspectRatio;

/**
 * The crop image under its overlay: a ratio set on the image lays out the overlay, and the
 * overlay's rectangle becomes the image's crop rectangle.
 */
public class CropPhotoView extends FrameLayout {

    public GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public CropPhotoView(Context context) {
        this(context, null);
    }

    public CropPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cropImageView = new GestureCropImageView(context);
        this.overlayView = new OverlayView(context);
        addView(this.cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last, the overlay is drawn over the image; as a plain view it takes no touches, so
        // they reach the image view below.
        addView(this.overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio, boolean customKeepContainer, RectF containerRect) {
                overlayView.setTargetAspectRatio(cropRatio);
            }
        });
        this.overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    public GestureCropImageView getCropImageView() {
        return this.cropImageView;
    }

    public View getOverlayView() {
        return this.overlayView;
    }

    /**
     * A ratio with a zero side stands for the image's own ratio.
     */
    public void changeCropRatio(AspectRatio aspectRatio) {
        float x = aspectRatio.getAspectRatioX();
        float y = aspectRatio.getAspectRatioY();
        // 16:9 gives about 1.78. A zero side gives 0, which the image view swaps for its bitmap's
        // ratio; without a bitmap the overlay ignores 0 and keeps its rectangle.
        this.cropImageView.setTargetAspectRatio(x == 0 || y == 0 ? 0 : x / y);
        // Fits the image to the rectangle as it stands after the chain above; when the overlay had
        // no width yet, that is still the old rectangle.
        this.cropImageView.setImageToWrapCropBounds(true);
    }
}
