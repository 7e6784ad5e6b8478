package com.lormevik.photocollage.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import com.lormevik.photocollage.module.cutout.DrawView;
import com.lormevik.photocollage.module.editor.AdjustSettingLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureView;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.gpuimage.GPUImageView;
import com.lormevik.photocollage.module.paint.BrushConfigLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.widget.gestures.views.GestureFrameLayout;
import app.ui.dialog.UnlockAdsDialog;
import photo.editor.app.drawable.BackgroundFactory;
import photo.editor.app.media.gpu.filter.DefaultFilter;
import app.util.AppUtils;
import app.ui.callback.BaseActivity;
import photo.editor.app.ui.PhotoLoadCallable;
import photo.editor.app.ui.PhotoLoadConsumer;
import app.ui.callback.StickerAddConsumer;
import photo.editor.app.ui.StickerPhotoCallable;
import app.util.ResourceUtils;

/**
 * @ClassName EditImageActivity
 * @Description 图片编辑
 */
public final class EditImageActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Each flag is set true when its toggle method shows the mode and false when it hides it.
     */
    public boolean isAdjustMode;
    public boolean isCropping;
    public boolean isCutoutMode;
    /**
     * The crop ratio option last highlighted. Only initCropOriginalView assigns these, and they
     * are null before its first call.
     */
    public TextView cropOriginalText;
    public ImageView cropOriginalIcon;
    /**
     * These may be null. onActivityResult dismisses them on an OK result for their request codes.
     */
    public UnlockAdsDialog exportDialog;
    public UnlockAdsDialog backDialog;

    // Shows the adjust panel over a GPU preview of the original image, or hides it and resets its settings.
    public final void toggleAdjustMode(boolean isShow) {
        if(isShow) {
            this.isAdjustMode = true;
            RelativeLayout rlHeaderEdit = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderEdit);
            rlHeaderEdit.setVisibility(View.GONE);
            View vLineFooter = this._$_findCachedViewById(com.lormevik.photocollage.R.id.vLineFooter);
            vLineFooter.setVisibility(View.GONE);
            HorizontalScrollView hsvEditorFooter = (HorizontalScrollView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.hsvEditorFooter);
            hsvEditorFooter.setVisibility(View.GONE);
            EditorView evPhoto = (EditorView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
            evPhoto.setVisibility(View.GONE);
            RelativeLayout rlGpuFilterView = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlGpuFilterView);
            rlGpuFilterView.setVisibility(View.VISIBLE);
            GPUImageView givFilter = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            // Destroys the current filter before a new DefaultFilter replaces it.
            if(givFilter.getFilter() != null) {
                GPUImageView givFilter1 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
                givFilter1.getFilter().destroy();
            }

            GPUImageView givFilter2 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            givFilter2.setFilter(new DefaultFilter());
            GPUImageView givFilter3 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            if(givFilter3.getFilter() != null) {
                GPUImageView givFilter4 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
                givFilter4.getFilter().destroy();
            }

            GPUImageView imageFilterView = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            EditorView evPhoto2 = (EditorView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
            // The preview is built from evPhoto's original image bitmap, not its shown bitmap.
            imageFilterView.setImage(evPhoto2.getOriginalImageBitmap(), true);
            // Type 1 is Animation.RELATIVE_TO_SELF, so the panel slides up from one full panel
            // height below its place to its place over 500 ms.
            TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            animation.setDuration(500L);
            AdjustSettingLayout llAdjustSetting = (AdjustSettingLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.llAdjustSetting);
            llAdjustSetting.setVisibility(View.VISIBLE);
            ((AdjustSettingLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.llAdjustSetting)).startAnimation(animation);
            this.hideSubMenu();
        } else {
            RelativeLayout rlGpuFilterView2 = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlGpuFilterView);
            rlGpuFilterView2.setVisibility(View.GONE);
            EditorView evPhoto3 = (EditorView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
            evPhoto3.setVisibility(View.VISIBLE);
            RelativeLayout rlHeaderEdit2 = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderEdit);
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            AdjustSettingLayout adjustLayout = (AdjustSettingLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.llAdjustSetting);
            // Clears the selection: index -1, no icon filter and the default text colour, so
            // reopening shows no option selected.
            adjustLayout.progressLayout.setVisibility(View.GONE);
            adjustLayout.selectedIndex = -1;
            ImageView selectedIcon = adjustLayout.selectedIcon;
            if(selectedIcon != null) {
                selectedIcon.setColorFilter(0);
            }

            TextView selectedText = adjustLayout.selectedText;
            if(selectedText != null) {
                selectedText.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.color50White));
            }

            // Puts every setting back to fixed starting values, so the next opening does not carry
            // over the last session's values.
            adjustLayout.brightness = 35;
            adjustLayout.exposure = 100;
            adjustLayout.saturation = 50;
            adjustLayout.sharpness = 25;
            adjustLayout.temperature = 55;
            adjustLayout.vignette = 0;
            GPUImageView givFilter5 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            if(givFilter5.getFilter() != null) {
                GPUImageView givFilter6 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
                givFilter6.getFilter().destroy();
            }

            GPUImageView givFilter7 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            givFilter7.setFilter(new DefaultFilter());
            this.isAdjustMode = false;
            AdjustSettingLayout adjustSettingLayout = (AdjustSettingLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.llAdjustSetting);
            adjustSettingLayout.setVisibility(View.GONE);
            View vLineFooter2 = this._$_findCachedViewById(com.lormevik.photocollage.R.id.vLineFooter);
            vLineFooter2.setVisibility(View.VISIBLE);
            HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.hsvEditorFooter);
            hsvEditorFooter2.setVisibility(View.VISIBLE);
        }

    }

    // Switches between the crop bar and the editor footer.
    public final void toggleCropMode(boolean isShow) {
        // Only opening calls hideSubMenu; closing just restores the footer and header.
        if (isShow) {
            HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.hsvEditorFooter);
            hsvEditorFooter.setVisibility(View.GONE);
            RelativeLayout rlHeaderEdit = (RelativeLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderEdit);
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llBottomCrop = (LinearLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomCrop);
            llBottomCrop.setVisibility(View.VISIBLE);
            ((EditorView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).showCrop(true);
            this.hideSubMenu();
            isCropping = true;
        } else {
            HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.hsvEditorFooter);
            hsvEditorFooter2.setVisibility(View.VISIBLE);
            RelativeLayout rlHeaderEdit2 = (RelativeLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderEdit);
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            LinearLayout llBottomCrop2 = (LinearLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomCrop);
            llBottomCrop2.setVisibility(View.GONE);
            ((EditorView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).showCrop(false);
            isCropping = false;
        }

    }

    // Resets the crop to the free "original" ratio and marks that option as selected.
    public final void initCropOriginalView() {
        // This un-highlights the option stored by the previous call before ivCropOriginal is
        // highlighted. On the first call both fields are null and nothing is tinted. Below API 23
        // both tint blocks are skipped, so only the ratio changes, but the fields are still
        // updated at the end.
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView it = cropOriginalIcon;
            if (it != null) {
                it.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
            }

            TextView text = cropOriginalText;
            if (text != null) {
                text.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
            }
        }

        h.f.a.b.a cropRatio = new h.f.a.b.a("", 0.0F, 0.0F);
        ((EditorView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).changeCropRatio(cropRatio);
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView crop = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivCropOriginal);
            crop.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
            TextView cropText = (TextView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.tvCropOriginal);
            if (cropText != null) {
                cropText.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
            }
        }

        // Remembers ivCropOriginal as the highlighted option so the next call can reset its colour
        // first.
        cropOriginalIcon = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivCropOriginal);
        cropOriginalText = (TextView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.tvCropOriginal);
    }

    // Opens the cutout screen with a fresh draw view in manual mode, or closes it.
    public final void toggleCutoutMode(boolean isShow) {
        if (isShow) {
            RelativeLayout rlCutoutContainer = (RelativeLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlCutoutContainer);
            rlCutoutContainer.setVisibility(View.VISIBLE);
            DrawView resetView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            // Clears strokes, redo history and the last touch point so every opening starts a new
            // session. Closing the screen leaves this state as it is until the next opening.
            resetView.paths.clear();
            resetView.undonePaths.clear();
            resetView.lastX = 0.0F;
            resetView.lastY = 0.0F;
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(102);
            // Greys the auto and zoom icons and clears the manual icon's filter, so manual shows
            // as the selected tool.
            ImageView ivAutoCutout = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout);
            ivAutoCutout.setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
            ImageView ivManualCutout = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout);
            ivManualCutout.setColorFilter(0);
            ImageView ivZoomCutout = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout);
            ivZoomCutout.setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
            DrawView bitmapView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            EditorView evPhoto = (EditorView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
            // The cutout works on evPhoto's shown bitmap, while the adjust preview starts from the
            // original bitmap.
            bitmapView.setBitmap(evPhoto.getShowBitmap());
            DrawView buttonView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            Button btnUndoCutout = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnUndoCutout);
            Button btnRedoCutout = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnRedoCutout);
            buttonView.undoButton = btnUndoCutout;
            buttonView.redoButton = btnRedoCutout;
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setLayerType(2, null);
            DrawView strokeView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            AppCompatSeekBar sbResizeCutout = (AppCompatSeekBar) this._$_findCachedViewById(com.lormevik.photocollage.R.id.sbResizeCutout);
            // Stroke width is the seek bar progress plus 5. Progress 0 gives 5 and progress 30
            // gives 35, so at the default minimum progress of 0 the width never drops below 5.
            strokeView.setStrokeWidth(sbResizeCutout.getProgress() + 5);
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setLoadingModal((ProgressBar) this._$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor));
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(102);
            Button undoButton = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnUndoCutout);
            // Both buttons start disabled because the stroke history was just cleared.
            undoButton.setEnabled(false);
            Button redoButton = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnRedoCutout);
            redoButton.setEnabled(false);
            this.resetCutoutController();
            GestureFrameLayout gflCutoutLayout = (GestureFrameLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.gflCutoutLayout);
            gflCutoutLayout.setBackground(BackgroundFactory.create());
            this.isCutoutMode = true;
        } else {
            RelativeLayout rlCutoutContainer2 = (RelativeLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlCutoutContainer);
            rlCutoutContainer2.setVisibility(View.GONE);
            this.isCutoutMode = false;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order, so if two of these request-code fields held the same value
        // only the first matching branch would run. Every branch acts only on RESULT_OK, and other
        // result codes are ignored.
        if (requestCode == this.requestCodeB) {
            if (resultCode == RESULT_OK) {
                this.refreshVipBadge();
            }
        } else if (requestCode == this.panelMinHeight) {
            if (resultCode == RESULT_OK) {
                // A null Intent gives a null path, which TextUtils.isEmpty treats as empty, so
                // nothing is loaded.
                String originalPath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null && data.getBooleanExtra("extra_photo_is_uri", false);
                if (!TextUtils.isEmpty(originalPath)) {
                    PhotoLoadCallable photoTask = new PhotoLoadCallable<>(this, isUri, originalPath);
                    (new g0.a.p.e.b.b<>(photoTask)).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread()).subscribe(new PhotoLoadConsumer(this));
                }
            }
        } else if (requestCode == this.footerHeight) {
            if (resultCode == RESULT_OK) {
                String exposurePath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isExposureUri = data != null && data.getBooleanExtra("extra_photo_is_uri", false);
                if (!TextUtils.isEmpty(exposurePath)) {
                    // The bitmap is decoded here on the calling thread, unlike the photo and
                    // sticker branches, which load through a Callable. The same bitmap goes to
                    // both the layout and the view.
                    Bitmap bitmap = isExposureUri ? AppUtils.getBitmapFromUri(Uri.parse(exposurePath)) : AppUtils.loadBitmap(exposurePath);
                    ((DoubleExposureLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llExposureLayout)).setExposureImage(bitmap);
                    ((DoubleExposureView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.devExposure)).setSrcBitmap(bitmap);
                }
            }
        } else if (requestCode == this.requestCodeAddImage) {
            if (resultCode == RESULT_OK) {
                String originalPath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null && data.getBooleanExtra("extra_photo_is_uri", false);
                if (!TextUtils.isEmpty(originalPath)) {
                    StickerPhotoCallable photoTask = new StickerPhotoCallable<>(isUri, originalPath);
                    (new g0.a.p.e.b.b<>(photoTask)).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread()).subscribe(new StickerAddConsumer(this));
                }
            }
        } else if (requestCode == this.cutoutPadding) {
            if (resultCode == RESULT_OK) {
                // The dialog is null if it was never assigned. It is dismissed on any OK result,
                // but stickers are updated only when AppUtils.isVip() now reports true.
                if (this.backDialog != null) {
                    this.backDialog.dismiss();
                }

                if (AppUtils.isVip()) {
                    ((StickerScrollLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llStickers)).updateStickerStatus();
                }
            }
        } else if (requestCode == this.maxCropRatioIndex) {
            if (resultCode == RESULT_OK) {
                // As above: the dialog is dismissed on any OK result, and the frames switch over
                // only when AppUtils.isVip() is true.
                if (this.exportDialog != null) {
                    this.exportDialog.dismiss();
                }

                if (AppUtils.isVip()) {
                    ((FrameScrollLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomFrame)).onVipSuccess();
                }
            }
        } else if (requestCode == this.requestCodeBilling) {
            if (resultCode == RESULT_OK) {
                ((StickerScrollLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llStickers)).refreshStickers();
            }
        } else if (requestCode == this.requestCodeF) {
            if (resultCode == RESULT_OK) {
                ((TextSettingLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomTextSetting)).refreshTextFont();
            }
        } else if (requestCode == this.requestCodeBrushVip) {
            if (resultCode == RESULT_OK) {
                BrushConfigLayout brushLayout = (BrushConfigLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.brushLayout);
                brushLayout.showVipUi();
            }
        }

    }
    /**
     * Each of these is compared against the request code in onActivityResult and selects one
     * result branch there, whatever its name.
     */
    public final int requestCodeBilling;
    public final int requestCodeB;
    public final int requestCodeF;
    public final int requestCodeBrushVip;
    public final int panelMinHeight;
    public final int footerHeight;
    public final int requestCodeAddImage;
    public final int cutoutPadding;
    public final int maxCropRatioIndex;
}
