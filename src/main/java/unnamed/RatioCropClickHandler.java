/*
 * Handles clicks for the ratio crop screen. One listener class serves every button: its action
 * code picks the behaviour, and its host is the RatioCropActivity it drives. The ratio,
 * original-ratio and rotate actions run only while the activity's cropEnabled flag is true, while
 * close (action 3) and the crop toggle (action 4) run regardless. Each ratio choice computes a
 * float from two fixed numbers, passes it to the crop image view inside the cpvPhoto
 * CropPhotoView, and then moves the highlight. The activity's stored selectedRatioIcon and
 * selectedRatioLabel are tinted back to the plain crop colour, the new pair is tinted with the
 * selected footer colour, and the stored references are pointed at the new pair so the next click
 * can undo it. Tinting runs only on API 23 and above, but the stored selection references are
 * updated on every version.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.RatioCropActivity;
import com.lormevik.photocollage.module.ucrop.GestureCropImageView;
import com.lormevik.photocollage.widget.CropPhotoView;

import app.util.ResourceUtils;

/**
 * Click handler shared by the buttons of the ratio crop screen; {@code action} tells which button was pressed.
 */
public final class RatioCropClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 is 3x4, 1 is 4x3, 2 is 2x3, 3 closes the screen, 4 toggles
     * cropping, 5 rotates, 6 picks the original ratio, 7 is 1x1, 8 is 4x5, 9 is 2x1, 10 is 9x16
     * and 11 is 16x9. Any other value makes onClick throw.
     */
    public final int action;
    /**
     * Cast to RatioCropActivity in every known action, so a host of another type fails with a
     * ClassCastException on the first such click. The handler reads and writes the activity's
     * cropEnabled, selectedRatioIcon and selectedRatioLabel fields directly, so these fields are
     * state shared with the activity.
     */
    public final Object host;

    /**
     * Dispatches on action alone and ignores the clicked view, so one instance behaves the same
     * whichever view it is attached to. Every case ends in a return or a throw, so no case falls
     * through into the next one.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // The 3x4 ratio. The steps here repeat in every fixed-ratio case, with only the two
            // numbers and the icon and label ids changed.
            case 0:
                RatioCropActivity ratioCropActivity = (RatioCropActivity) this.host;
                // While cropping is switched off by action 4, this click does nothing at all, not
                // even a tint change, so the ratio cannot move while the no-crop button is shown
                // as selected.
                if (ratioCropActivity.cropEnabled) {
                    // Un-highlighting comes first because the stored references still point at the
                    // old button at this point; reassigning them before this step would leave the
                    // old button tinted as selected next to the new one.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView = ratioCropActivity.selectedRatioIcon;
                        // Skipped while no button has been recorded as selected, so the first
                        // selection only tints the new button.
                        if (imageView != null) {
                            imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        // The label is read back through host rather than through the local
                        // variable, but it is the same activity object.
                        TextView textView = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView != null) {
                            textView.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f = 0.0f;
                    // Guards against dividing by zero. With the fixed operands 3 and 4 the check
                    // always passes, giving f = 3 / 4 = 0.75.
                    if (((float) 3) != 0.0f && ((float) 4) != 0.0f) {
                        f = ((float) 3) / ((float) 4);
                    }
                    // The CropPhotoView is looked up again on each click rather than kept on this
                    // handler.
                    CropPhotoView cpvPhoto = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    // The ratio is set before the wrap call on the next line, so the wrap works
                    // against the crop bounds of the new ratio.
                    cpvPhoto.cropImageView.setTargetAspectRatio(f);
                    cpvPhoto.cropImageView.setImageToWrapCropBounds(true);
                    // Marks the new choice with the selected footer colour. The 3x4 icon and label
                    // are used straight from the lookup with no null check, unlike the
                    // previous-selection pair above.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView2 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop3x4);
                        imageView2.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop3x4)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop3x4);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop3x4);
                    // By this point the 3x4 icon and label are stored as the selection, and the
                    // next ratio, original or toggle click will tint them back to the plain
                    // colour.
                    return;
                }
                // Crop disabled: nothing changes.
                return;
            // The 4x3 ratio, the same steps as action 0 with the operands swapped.
            case 1:
                RatioCropActivity ratioCropActivity2 = (RatioCropActivity) this.host;
                // A no-op while cropping is off, as in action 0.
                if (ratioCropActivity2.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView3 = ratioCropActivity2.selectedRatioIcon;
                        if (imageView3 != null) {
                            imageView3.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView2 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView2 != null) {
                            textView2.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f2 = 0.0f;
                    // Both operands are non-zero, so f2 = 4 / 3 ≈ 1.333, the reciprocal of action
                    // 0's 0.75.
                    if (((float) 4) != 0.0f && ((float) 3) != 0.0f) {
                        f2 = ((float) 4) / ((float) 3);
                    }
                    CropPhotoView cpvPhoto2 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto2.cropImageView.setTargetAspectRatio(f2);
                    cpvPhoto2.cropImageView.setImageToWrapCropBounds(true);
                    // The 4x3 icon and label receive the selected colour and then become the
                    // stored selection.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView4 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop4x3);
                        imageView4.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop4x3)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop4x3);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop4x3);
                    return;
                }
                return;
            // The 2x3 ratio.
            case 2:
                RatioCropActivity ratioCropActivity3 = (RatioCropActivity) this.host;
                if (ratioCropActivity3.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView5 = ratioCropActivity3.selectedRatioIcon;
                        if (imageView5 != null) {
                            imageView5.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView3 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView3 != null) {
                            textView3.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f3 = 0.0f;
                    // f3 = 2 / 3 ≈ 0.667, between the 9x16 value 0.5625 and the 3x4 value 0.75.
                    if (((float) 2) != 0.0f && ((float) 3) != 0.0f) {
                        f3 = ((float) 2) / ((float) 3);
                    }
                    CropPhotoView cpvPhoto3 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto3.cropImageView.setTargetAspectRatio(f3);
                    cpvPhoto3.cropImageView.setImageToWrapCropBounds(true);
                    // Highlights the 2x3 pair, which then replaces the stored selection.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView6 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop2x3);
                        imageView6.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop2x3)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop2x3);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop2x3);
                    return;
                }
                return;
            // Close: finishes the activity without checking cropEnabled and without touching the
            // crop view or the stored selection.
            case 3:
                ((RatioCropActivity) this.host).finish();
                return;
            case 4:
                // Toggles cropping: off selects "no crop" and hides the overlay, on restores the original ratio
                RatioCropActivity ratioCropActivity4 = (RatioCropActivity) this.host;
                // The enabled half of the toggle switches to the no-crop state.
                if (ratioCropActivity4.cropEnabled) {
                    // loadCrop is called at the start of both halves of the toggle, before the
                    // overlay visibility and the flag change.
                    RatioCropActivity._access$loadCrop(ratioCropActivity4);
                    CropPhotoView cpvPhoto4 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    View overlayView = cpvPhoto4.getOverlayView();
                    // GONE, so the overlay is also dropped from layout, not just hidden.
                    overlayView.setVisibility(View.GONE);
                    ((RatioCropActivity) this.host).cropEnabled = false;
                    // The flag is already false here, so the next toggle click takes the enabling
                    // path below. This block un-highlights whichever ratio button was selected.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView7 = ((RatioCropActivity) this.host).selectedRatioIcon;
                        if (imageView7 != null) {
                            imageView7.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView4 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView4 != null) {
                            textView4.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    // No target ratio is set on this path: the crop view keeps the ratio it had,
                    // and only the overlay is hidden and the no-crop button marked.
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView8 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCropNo);
                        imageView8.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCropNo)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCropNo);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCropNo);
                    return;
                }
                // Enabling half of the toggle, reached when cropEnabled is false.
                RatioCropActivity._access$loadCrop(ratioCropActivity4);
                CropPhotoView cpvPhoto5 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                View overlayView2 = cpvPhoto5.getOverlayView();
                // VISIBLE brings back the overlay that the disabling path set to GONE.
                overlayView2.setVisibility(View.VISIBLE);
                // The previous selection here is normally the no-crop pair recorded by the
                // disabling path, which is tinted back to the plain colour.
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView9 = ((RatioCropActivity) this.host).selectedRatioIcon;
                    if (imageView9 != null) {
                        imageView9.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                    }
                    TextView textView5 = ((RatioCropActivity) this.host).selectedRatioLabel;
                    if (textView5 != null) {
                        textView5.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                    }
                }
                float f4 = 0.0f;
                // Both operands are 0, so the guard fails and f4 stays 0.0f instead of becoming 0
                // / 0 = NaN. The value 0 is what reaches setTargetAspectRatio.
                if (((float) 0) != 0.0f && ((float) 0) != 0.0f) {
                    f4 = ((float) 0) / ((float) 0);
                }
                CropPhotoView cpvPhoto6 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                cpvPhoto6.cropImageView.setTargetAspectRatio(f4);
                cpvPhoto6.cropImageView.setImageToWrapCropBounds(true);
                if (Build.VERSION.SDK_INT >= 23) {
                    // Highlights the Original button. Unlike the fixed-ratio labels, its label is
                    // null-checked before its colour is set.
                    ImageView imageView10 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCropOriginal);
                    imageView10.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                    TextView textView6 = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCropOriginal);
                    if (textView6 != null) {
                        textView6.setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                }
                ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCropOriginal);
                ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCropOriginal);
                ((RatioCropActivity) this.host).cropEnabled = true;
                // cropEnabled becomes true only after the ratio and highlight are done. The ratio,
                // original and rotate actions, which all check the flag, accept input again from
                // the next click.
                return;
            case 5:
                RatioCropActivity ratioCropActivity5 = (RatioCropActivity) this.host;
                // Rotation is ignored while cropping is off.
                if (ratioCropActivity5.cropEnabled) {
                    // cropRect is read at click time, so the pivot follows the crop rectangle as
                    // it currently stands.
                    GestureCropImageView cropImageView = ((CropPhotoView) ratioCropActivity5._$_findCachedViewById(R.id.cpvPhoto)).cropImageView;
                    // Rotate by 90 degrees around the centre of the crop rectangle
                    cropImageView.postRotate(90.0f, cropImageView.cropRect.centerX(), cropImageView.cropRect.centerY());
                    return;
                }
                return;
            // Original ratio while cropping stays on. It sets the same 0.0f ratio as the enabling
            // path of action 4, but does not call loadCrop, touch the overlay or change the flag.
            case 6:
                RatioCropActivity ratioCropActivity6 = (RatioCropActivity) this.host;
                if (ratioCropActivity6.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView11 = ratioCropActivity6.selectedRatioIcon;
                        if (imageView11 != null) {
                            imageView11.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView7 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView7 != null) {
                            textView7.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f5 = 0.0f;
                    // Same guard as action 4: the operands 0 and 0 fail it, so f5 stays 0.0f
                    // rather than NaN.
                    if (((float) 0) != 0.0f && ((float) 0) != 0.0f) {
                        f5 = ((float) 0) / ((float) 0);
                    }
                    CropPhotoView cpvPhoto8 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto8.cropImageView.setTargetAspectRatio(f5);
                    cpvPhoto8.cropImageView.setImageToWrapCropBounds(true);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Re-selecting Original while it is already selected first tints it plain
                        // in the block above and then tints it selected again here, so it ends
                        // highlighted.
                        ImageView imageView12 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCropOriginal);
                        imageView12.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        TextView textView8 = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCropOriginal);
                        if (textView8 != null) {
                            textView8.setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                        }
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCropOriginal);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCropOriginal);
                    return;
                }
                return;
            // The 1x1 ratio.
            case 7:
                RatioCropActivity ratioCropActivity7 = (RatioCropActivity) this.host;
                if (ratioCropActivity7.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView13 = ratioCropActivity7.selectedRatioIcon;
                        if (imageView13 != null) {
                            imageView13.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView9 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView9 != null) {
                            textView9.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f6 = 0.0f;
                    // f6 = 1 / 1 = 1.0.
                    if (((float) 1) != 0.0f && ((float) 1) != 0.0f) {
                        f6 = ((float) 1) / ((float) 1);
                    }
                    CropPhotoView cpvPhoto9 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto9.cropImageView.setTargetAspectRatio(f6);
                    cpvPhoto9.cropImageView.setImageToWrapCropBounds(true);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The 1x1 pair is highlighted and then stored as the selection.
                        ImageView imageView14 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop1x1);
                        imageView14.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop1x1)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop1x1);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop1x1);
                    return;
                }
                return;
            // The 4x5 ratio.
            case 8:
                RatioCropActivity ratioCropActivity8 = (RatioCropActivity) this.host;
                if (ratioCropActivity8.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView15 = ratioCropActivity8.selectedRatioIcon;
                        if (imageView15 != null) {
                            imageView15.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView10 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView10 != null) {
                            textView10.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f7 = 0.0f;
                    // f7 = 4 / 5 = 0.8, just above the 3x4 value of 0.75.
                    if (((float) 4) != 0.0f && ((float) 5) != 0.0f) {
                        f7 = ((float) 4) / ((float) 5);
                    }
                    CropPhotoView cpvPhoto10 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto10.cropImageView.setTargetAspectRatio(f7);
                    cpvPhoto10.cropImageView.setImageToWrapCropBounds(true);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The 4x5 pair is highlighted and then stored as the selection.
                        ImageView imageView16 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop4x5);
                        imageView16.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop4x5)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop4x5);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop4x5);
                    return;
                }
                return;
            // The 2x1 ratio.
            case 9:
                RatioCropActivity ratioCropActivity9 = (RatioCropActivity) this.host;
                if (ratioCropActivity9.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView17 = ratioCropActivity9.selectedRatioIcon;
                        if (imageView17 != null) {
                            imageView17.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView11 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView11 != null) {
                            textView11.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f8 = 0.0f;
                    // f8 = 2 / 1 = 2.0, the largest ratio among these buttons.
                    if (((float) 2) != 0.0f && ((float) 1) != 0.0f) {
                        f8 = ((float) 2) / ((float) 1);
                    }
                    CropPhotoView cpvPhoto11 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto11.cropImageView.setTargetAspectRatio(f8);
                    cpvPhoto11.cropImageView.setImageToWrapCropBounds(true);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The 2x1 pair is highlighted and then stored as the selection.
                        ImageView imageView18 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop2x1);
                        imageView18.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop2x1)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop2x1);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop2x1);
                    return;
                }
                return;
            // The 9x16 ratio.
            case 10:
                RatioCropActivity ratioCropActivity10 = (RatioCropActivity) this.host;
                if (ratioCropActivity10.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView19 = ratioCropActivity10.selectedRatioIcon;
                        if (imageView19 != null) {
                            imageView19.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView12 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView12 != null) {
                            textView12.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f9 = 0.0f;
                    // f9 = 9 / 16 = 0.5625, the smallest ratio among these buttons.
                    if (((float) 9) != 0.0f && ((float) 16) != 0.0f) {
                        f9 = ((float) 9) / ((float) 16);
                    }
                    CropPhotoView cpvPhoto12 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto12.cropImageView.setTargetAspectRatio(f9);
                    cpvPhoto12.cropImageView.setImageToWrapCropBounds(true);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The 9x16 pair is highlighted and then stored as the selection.
                        ImageView imageView20 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop9x16);
                        imageView20.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop9x16)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop9x16);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop9x16);
                    return;
                }
                return;
            // The 16x9 ratio.
            case 11:
                RatioCropActivity ratioCropActivity11 = (RatioCropActivity) this.host;
                if (ratioCropActivity11.cropEnabled) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        ImageView imageView21 = ratioCropActivity11.selectedRatioIcon;
                        if (imageView21 != null) {
                            imageView21.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.colorCropIcon)));
                        }
                        TextView textView13 = ((RatioCropActivity) this.host).selectedRatioLabel;
                        if (textView13 != null) {
                            textView13.setTextColor(ResourceUtils.getColor(R.color.colorCropIcon));
                        }
                    }
                    float f10 = 0.0f;
                    // f10 = 16 / 9 ≈ 1.778, the reciprocal of action 10's 0.5625.
                    if (((float) 16) != 0.0f && ((float) 9) != 0.0f) {
                        f10 = ((float) 16) / ((float) 9);
                    }
                    CropPhotoView cpvPhoto13 = (CropPhotoView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.cpvPhoto);
                    cpvPhoto13.cropImageView.setTargetAspectRatio(f10);
                    cpvPhoto13.cropImageView.setImageToWrapCropBounds(true);
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The 16x9 pair is highlighted and then stored as the selection.
                        ImageView imageView22 = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop16x9);
                        imageView22.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                        ((TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop16x9)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
                    }
                    ((RatioCropActivity) this.host).selectedRatioIcon = (ImageView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.ivCrop16x9);
                    ((RatioCropActivity) this.host).selectedRatioLabel = (TextView) ((RatioCropActivity) this.host)._$_findCachedViewById(R.id.tvCrop16x9);
                    return;
                }
                return;
            // Any action outside 0 to 11 ends here. Throwing null raises a NullPointerException,
            // so a bad code given to the constructor shows up only when the button is pressed.
            default:
                throw null;
        }
    }

    /**
     * Stores both values unchanged. Neither the action range nor the host type is checked until
     * onClick runs.
     */
    public RatioCropClickHandler(int i, Object obj) {
        this.action = i;
        this.host = obj;
    }
}
