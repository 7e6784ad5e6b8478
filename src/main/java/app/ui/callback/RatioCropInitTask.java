/*
 * A runnable that finishes setting up the ratio crop screen. It loads the crop, sets the crop
 * ratio to the original entry, moves the selection highlight from the previous ratio entry to
 * ivCropOriginal and tvCropOriginal, and finally hides pbRatioCrop. selectedRatioIcon and
 * selectedRatioLabel are shared with the activity and hold the highlighted entry. The old pair has
 * to be recoloured before these fields are overwritten, or the old highlight would stay.
 */
package app.ui.callback;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.RatioCropActivity;
import com.lormevik.photocollage.widget.CropPhotoView;

import app.common.AnimationUtil;
import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RatioCropInitTask implements Runnable {
    public final RatioCropActivity activity;

    public RatioCropInitTask(RatioCropActivity ratioCropActivity) {
        this.activity = ratioCropActivity;
    }

    @Override
    public final void run() {
        // The crop is loaded before any ratio change or highlight work below.
        RatioCropActivity._access$loadCrop(this.activity);
        // Both colour changes apply only on API 23 and above; on older versions the colours stay
        // as they are, but the selection fields are still moved below.
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView imageView = this.activity.selectedRatioIcon;
            if (imageView != null) {
                // Returns the previously selected entry to colorCropIcon, the same colour used for
                // its label.
                AnimationUtil.tintWithColor(R.color.colorCropIcon, imageView);
            }
            TextView textView = this.activity.selectedRatioLabel;
            if (textView != null) {
                textView.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
            }
        }
        // An empty name with zero x and y values is the ratio passed for the original choice.
        com.yalantis.ucrop.model.AspectRatio originalRatio = new com.yalantis.ucrop.model.AspectRatio("", 0.0f, 0.0f);
        ((CropPhotoView) this.activity._$_findCachedViewById(R.id.cpvPhoto)).changeCropRatio(originalRatio);
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView imageView2 = (ImageView) this.activity._$_findCachedViewById(R.id.ivCropOriginal);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "ivCropOriginal");
            // The new selection gets collageFooterSelected on both its icon tint and its label,
            // the reverse of the reset above.
            imageView2.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
            TextView textView2 = (TextView) this.activity._$_findCachedViewById(R.id.tvCropOriginal);
            if (textView2 != null) {
                textView2.setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
        }
        RatioCropActivity ratioCropActivity = this.activity;
        // These fields are set on every API level, so the next selection change resets these
        // views.
        ratioCropActivity.selectedRatioIcon = (ImageView) ratioCropActivity._$_findCachedViewById(R.id.ivCropOriginal);
        RatioCropActivity ratioCropActivity2 = this.activity;
        ratioCropActivity2.selectedRatioLabel = (TextView) ratioCropActivity2._$_findCachedViewById(R.id.tvCropOriginal);
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbRatioCrop);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbRatioCrop");
        // The progress bar is hidden only after loading and the ratio change have both run.
        progressBar.setVisibility(View.GONE);
    }
}
