/*
 * Handles three buttons of a CropImageActivity, chosen by kind: 0 closes the screen, 1 toggles
 * cropping and 2 confirms. The activity's cropEnabled flag ties them together. The toggle flips it
 * along with the overlay's visibility and the ivDisableCrop icon. Confirm reads it to decide
 * between cropping and saving the image through a callback, or reporting the uncropped photo at
 * once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CropImageActivity;
import com.lormevik.photocollage.widget.CropPhotoView;

import app.ui.callback.CropCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CropImageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            ((CropImageActivity) this.activity).finish();
            return;
        }
        // enabled starts true and is cleared only in the turn-off branch, so after a tap
        // cropEnabled holds the opposite of its earlier value.
        boolean enabled = true;
        if (i == 1) {
            // Both branches call _access$loadCrop before changing the overlay, so it runs on every
            // toggle in either direction.
            if (((CropImageActivity) this.activity).cropEnabled) {
                // Turning cropping off hides the overlay and shows the crop icon,
                // so the next tap turns it back on.
                CropImageActivity._access$loadCrop((CropImageActivity) this.activity);
                CropPhotoView cropPhotoView = (CropPhotoView) ((CropImageActivity) this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                Intrinsics.checkExpressionValueIsNotNull(cropPhotoView, "cpvPhoto");
                View overlayView = cropPhotoView.getOverlayView();
                Intrinsics.checkExpressionValueIsNotNull(overlayView, "cpvPhoto.overlayView");
                overlayView.setVisibility(View.GONE);
                ((ImageView) ((CropImageActivity) this.activity)._$_findCachedViewById(R.id.ivDisableCrop)).setImageResource(R.drawable.crop_48x48);
                enabled = false;
            } else {
                // Turning cropping on shows the overlay and shows the forbid
                // icon as the way to turn it off.
                CropImageActivity._access$loadCrop((CropImageActivity) this.activity);
                CropPhotoView cropPhotoView2 = (CropPhotoView) ((CropImageActivity) this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                Intrinsics.checkExpressionValueIsNotNull(cropPhotoView2, "cpvPhoto");
                View overlayView2 = cropPhotoView2.getOverlayView();
                Intrinsics.checkExpressionValueIsNotNull(overlayView2, "cpvPhoto.overlayView");
                overlayView2.setVisibility(View.VISIBLE);
                ((ImageView) ((CropImageActivity) this.activity)._$_findCachedViewById(R.id.ivDisableCrop)).setImageResource(R.drawable.ic_forbid);
            }
            ((CropImageActivity) this.activity).cropEnabled = enabled;
        } else if (i == 2) {
            // With cropping on, the loading bar is shown and cropAndSaveImage writes to outputPath
            // with 100 as its second argument, and the CropCallback built on the activity receives
            // the outcome. The bar is not hidden in this method. With cropping off nothing is
            // written, and handleCropResult is called at once with true, the current photoIndex
            // and true.
            if (((CropImageActivity) this.activity).cropEnabled) {
                ProgressBar progressBar = (ProgressBar) ((CropImageActivity) this.activity)._$_findCachedViewById(R.id.pbCropLoading);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCropLoading");
                progressBar.setVisibility(View.VISIBLE);
                CropPhotoView cropPhotoView3 = (CropPhotoView) ((CropImageActivity) this.activity)._$_findCachedViewById(R.id.cpvPhoto);
                Intrinsics.checkExpressionValueIsNotNull(cropPhotoView3, "cpvPhoto");
                cropPhotoView3.getCropImageView().cropAndSaveImage(((CropImageActivity) this.activity).outputPath, 100, new CropCallback((CropImageActivity) this.activity));
            } else {
                ((CropImageActivity) this.activity).handleCropResult(true, ((CropImageActivity) this.activity).photoIndex, true);
            }
        } else {
            // Any kind other than 0, 1 or 2 throws a NullPointerException.
            throw null;
        }
    }

    /**
     * activity must be a CropImageActivity, or the casts in onClick throw ClassCastException.
     */
    public CropImageClickListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }
}
