package com.lormevik.photocollage.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatSeekBar;
import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.editor.AdjustSettingLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureView;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.glitch.GlitchAdapterLayout;
import com.lormevik.photocollage.module.glitch.view.SurfaceFitView;
import com.lormevik.photocollage.module.paint.BrushConfigLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.module.ucrop.TransformImageView;
import com.lormevik.photocollage.widget.StickerView;

import app.ui.core.callback.AdjustSettingListener;
import app.ui.callback.BaseActivity;
import app.ui.callback.BrushSizeListener;
import app.ui.core.callback.CutoutSizeListener;
import app.ui.core.callback.DelayedInitRunnable;
import app.ui.core.callback.DrawTextListener;
import app.ui.callback.EventPostRunnable;
import app.ui.callback.ExposureActionListener;
import app.ui.callback.FlareAlphaListener;
import app.ui.core.callback.GlitchListener;
import app.ui.callback.ImageTouchListener;
import app.ui.core.callback.LayoutReadyListener;
import app.ui.core.callback.PhotoLoadRunnable;
import app.ui.core.callback.StickerAlphaBarListener;
import app.ui.core.callback.StickerAlphaListener;
import app.ui.callback.StickerCallbacks;
import app.ui.core.callback.TextSettingListener;
import app.ui.dialog.ChangeSizeDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.ui.core.helper.TextInputHelper;
import app.util.AppUtils;
import photo.text.ui.TextDataSetter;

/**
 * Editor screen for one photo. Each boolean flag marks an open tool panel, and the back key closes
 * them in a fixed order.
 */
public final class EditImageActivity extends BaseActivity implements View.OnClickListener {
    public Uri imageUri;
    public boolean isCropping;
    public boolean filterShown;
    public boolean flareShown;
    public boolean isCutoutMode;
    public StickerView currentSticker;
    public boolean paintShown;
    public boolean mosaicShown;
    public boolean glitchShown;
    public boolean isExposureShown;
    public boolean isAdjustMode;
    public boolean skipDiscardConfirm;
    public boolean textSettingShown;
    public UnlockAdsDialog backDialog;
    public UnlockAdsDialog exportDialog;
    public Bitmap.CompressFormat outputFormat;
    public ChangeSizeDialog changeSizeDialog;
    public VipPurchaseDialog filterLoader;
    public PurchaseSuccessDialog flareLoader;
    public final int requestCode;
    public final int expandedFooterHeight;
    public final int footerHeight;
    public final int cutoutPadding;
    public int currentIndex;

    public static final class Placeholder {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        // A missing or empty extra skips loading entirely: no URI is set, no progress bar is shown
        // and the load tasks are not posted.
        String st = getIntent().getStringExtra("extra_selected_photo");

        (findViewById(R.id.ivEditBack)).setOnClickListener(this);
        (findViewById(R.id.tvSave)).setOnClickListener(this);
        (findViewById(R.id.tvCancelCrop)).setOnClickListener(this);
        (findViewById(R.id.tvApplyCrop)).setOnClickListener(this);
        (findViewById(R.id.btnCropRotate90)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatioOriginal)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio1x1)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio4x5)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio2x1)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio9x16)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio16x9)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio3x4)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio4x3)).setOnClickListener(this);
        (findViewById(R.id.btnCropRatio2x3)).setOnClickListener(this);

        (findViewById(R.id.rlUndoPaint)).setOnClickListener(this);
        (findViewById(R.id.rlRedoPaint)).setOnClickListener(this);

        (findViewById(R.id.rlEffectMosaic)).setOnClickListener(this);
        (findViewById(R.id.rlEffectBlur)).setOnClickListener(this);
        (findViewById(R.id.tvCancelMosaic)).setOnClickListener(this);
        (findViewById(R.id.tvApplyMosaic)).setOnClickListener(this);
        (findViewById(R.id.rlUndoMosaic)).setOnClickListener(this);
        (findViewById(R.id.rlApplyFilter)).setOnClickListener(this);
        (findViewById(R.id.tvCancelFilter)).setOnClickListener(this);
        (findViewById(R.id.tvCancelFlare)).setOnClickListener(this);
        (findViewById(R.id.rlApplyFlare)).setOnClickListener(this);

        (findViewById(R.id.ivCloseCutout)).setOnClickListener(this);
        (findViewById(R.id.rlAutoCutout)).setOnClickListener(this);
        (findViewById(R.id.rlManualCutout)).setOnClickListener(this);
        (findViewById(R.id.rlZoomCutout)).setOnClickListener(this);
        (findViewById(R.id.btnUndoCutout)).setOnClickListener(this);
        (findViewById(R.id.btnRedoCutout)).setOnClickListener(this);
        (findViewById(R.id.rlHeaderCutout)).setOnClickListener(this);
        (findViewById(R.id.ivConfirmCutout)).setOnClickListener(this);
        (findViewById(R.id.rlRecoverCutout)).setOnClickListener(this);
        (findViewById(R.id.llBottomEditFlare)).setOnClickListener(this);

        ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).setListener(new StickerCallbacks(this));
        DrawEditTextLayout dlEditorTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditorTextContainer);
        dlEditorTextContainer.textListener = new DrawTextListener(this);
        new TextInputHelper(this).textDataSetter = new TextDataSetter(dlEditorTextContainer);
        ((TextSettingLayout) _$_findCachedViewById(R.id.llBottomTextSetting))
                .setOnTextSettingListener(new TextSettingListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFlareAlpha))
                .setOnSeekBarChangeListener(new FlareAlphaListener(this));
        ((GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout))
                .setOnGlitchListener(new GlitchListener(this));
        ((SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto))
                .setOnTouchListener(new ImageTouchListener(this));
        ((DoubleExposureLayout) _$_findCachedViewById(R.id.llExposureLayout))
                .setOnGlitchListener(new ExposureActionListener(this));
        _$_findCachedViewById(R.id.devExposure).getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutReadyListener(this));
        ((AdjustSettingLayout) _$_findCachedViewById(R.id.llAdjustSetting))
                .setOnAdjustSettingListener(new AdjustSettingListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha))
                .setOnSeekBarChangeListener(new StickerAlphaListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbResizeCutout))
                .setOnSeekBarChangeListener(new CutoutSizeListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha))
                .setOnSeekBarChangeListener(new StickerAlphaBarListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbResizeMosaic))
                .setOnSeekBarChangeListener(new BrushSizeListener(this));

        // Delays count from this moment, so with a photo the tasks run in the order photo load
        // (150 ms), this init (500 ms), then the event post (1000 ms).
        new Handler().postDelayed(new DelayedInitRunnable(this), 500);

        if (!TextUtils.isEmpty(st)) {
            Uri uri = imageUri = Uri.parse(st);
            // Only a path ending in ".png", in any letter case, switches the format to PNG. Any
            // other or unresolvable path leaves the format null, and a format already set is never
            // overwritten here.
            if (outputFormat == null) {
                String originPath = AppUtils.getImageAbsolutePath(AppApplication.appContext, uri);
                if (!TextUtils.isEmpty(originPath)) {
                    String originPathLower = originPath.toLowerCase();
                    boolean endsWithPNG = AppUtils.endsWith(originPathLower, ".png", false);
                    if (endsWithPNG) {
                        outputFormat = Bitmap.CompressFormat.PNG;
                    }
                }
            }
            // The progress bar is shown only when a photo is about to load. Without a photo it
            // stays in its layout state.
            _$_findCachedViewById(R.id.pbEditor).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new PhotoLoadRunnable(this), 150);
            new Handler().postDelayed(EventPostRunnable.INSTANCE, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception during teardown is swallowed so destroy never fails. The steps after the
        // failing one are skipped, though.
        try {
            EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            TransformImageView transformImageView = evPhoto.transformImageView;
            // A bitmap that is already recycled is skipped, because recycle is only attempted on a
            // live one.
            if (transformImageView != null && transformImageView.getViewBitmap() != null
                    && !evPhoto.transformImageView.getViewBitmap().isRecycled()) {
                evPhoto.transformImageView.getViewBitmap().recycle();
            }
            // Each dialog is dismissed only while it is still showing. A dialog that was created
            // but already closed is left alone.
            if (changeSizeDialog != null && changeSizeDialog.isShowing()) {
                changeSizeDialog.dismiss();
                changeSizeDialog = null;
            }
            if (exportDialog != null && exportDialog.isShowing()) {
                exportDialog.dismiss();
                exportDialog = null;
            }
            if (backDialog != null && backDialog.isShowing()) {
                backDialog.dismiss();
                backDialog = null;
            }
            if (filterLoader != null && filterLoader.isShowing()) {
                if (filterLoader != null) {
                    filterLoader.dismiss();
                }
            }
            if (flareLoader != null && flareLoader.isShowing()) {
                if (flareLoader != null) {
                    flareLoader.dismiss();
                }
            }
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).destroyed = true;
            ((FrameScrollLayout) _$_findCachedViewById(R.id.llBottomFrame)).destroyed = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * The first open panel found wins and the event is consumed, so one back press closes exactly
     * one layer. Reordering these checks changes which panel closes first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving crop discards it: the original crop view is restored and the photo reloads
            // from the URI it was opened with.
            if (isCropping) {
                toggleCropMode(false);
                initCropOriginalView();
                EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                Uri uri = imageUri;
                if (uri != null) {
                    evPhoto.setImageUri(uri);
                }
                return true;
            }
            if (paintShown) {
                BrushConfigLayout brushLayout = (BrushConfigLayout) _$_findCachedViewById(R.id.brushLayout);
                // When a paint sub-panel is open, the first back press returns to the main paint
                // panel and the second leaves paint mode.
                if (brushLayout.subPanelShown) {
                    ((BrushConfigLayout) _$_findCachedViewById(R.id.brushLayout)).showPaintPanel();
                } else {
                    setPaintMode(false);
                }
                return true;
            }
            if (mosaicShown) {
                setMosaicMode(false);
                return true;
            }
            if (filterShown) {
                setFilterMode(false);
                return true;
            }
            if (textSettingShown) {
                setTextSettingMode(false);
                return true;
            }
            if (flareShown) {
                EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                // The photo reloads from its own current URI so the flare preview is dropped
                // before the panel closes.
                evPhoto.setImageUri(evPhoto.getImageUri());
                setFlareMode(false);
                return true;
            }
            if (glitchShown) {
                setGlitchMode(false);
                return true;
            }
            if (isExposureShown) {
                toggleExposurePanel(false);
                return true;
            }
            if (isAdjustMode) {
                toggleAdjustMode(false);
                EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                // The photo is reloaded the same way here to drop unsaved adjustments.
                evPhoto.setImageUri(evPhoto.getImageUri());
                return true;
            }
            if (isCutoutMode) {
                toggleCutoutMode(false);
                return true;
            }
            // When no panel is open but a sub-menu is (index 0), back only hides that sub-menu.
            if (currentIndex == 0) {
                hideSubMenu();
                return true;
            }
            // Back reaches the default handling only when the discard prompt is turned off.
            // Otherwise the screen finishes only when the dialog's callback confirms.
            if (skipDiscardConfirm) {
                return super.onKeyDown(keyCode, event);
            } else {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.context = this;
                builder.callback = () -> finish();
                builder.buildDiscardDialog();
                builder.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Swaps the editor for the double-exposure views. The show branch hides the photo, and the
     * hide branch restores it and drops both bitmaps.
     */
    public final void toggleExposurePanel(boolean show) {
        if (show) {
            isExposureShown = true;
            _$_findCachedViewById(R.id.vLineFooter).setVisibility(View.GONE);
            _$_findCachedViewById(R.id.hsvEditorFooter).setVisibility(View.GONE);
            _$_findCachedViewById(R.id.rlHeaderEdit).setVisibility(View.GONE);
            ((DoubleExposureView) _$_findCachedViewById(R.id.devExposure))
                    .setDstBitmap(((EditorView) _$_findCachedViewById(R.id.evPhoto)).getOriginalImageBitmap());
            _$_findCachedViewById(R.id.devExposure).setVisibility(View.VISIBLE);
            ((DoubleExposureLayout) _$_findCachedViewById(R.id.llExposureLayout))
                    .setDstBitmap(((EditorView) _$_findCachedViewById(R.id.evPhoto)).getOriginalImageBitmap());
            _$_findCachedViewById(R.id.evPhoto).setVisibility(View.GONE);
            // Type 1 is relative to the view's own size, so the panel slides up from one full
            // height below its place to its final position.
            final TranslateAnimation exposureSlideAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            exposureSlideAnim.setDuration(500);
            _$_findCachedViewById(R.id.llExposureLayout).setVisibility(View.VISIBLE);
            _$_findCachedViewById(R.id.llExposureLayout).startAnimation(exposureSlideAnim);
            // The sub-menu is hidden last, after the exposure panel is visible and animating.
            hideSubMenu();
        } else {
            isExposureShown = false;
            _$_findCachedViewById(R.id.llExposureLayout).setVisibility(View.GONE);
            _$_findCachedViewById(R.id.rlHeaderEdit).setVisibility(View.VISIBLE);
            _$_findCachedViewById(R.id.devExposure).setVisibility(View.GONE);
            _$_findCachedViewById(R.id.evPhoto).setVisibility(View.VISIBLE);
            DoubleExposureLayout llExposureLayout = (DoubleExposureLayout) _$_findCachedViewById(R.id.llExposureLayout);
            // Clearing the layout's and the view's bitmap references lets the images be released.
            // The album title goes back to its default label for the next opening.
            llExposureLayout.setDstBitmap(null);
            llExposureLayout.setExposureImage(null);
            llExposureLayout.albumTitle.setText(R.string.albums);
            DoubleExposureView exposureDoubleView = (DoubleExposureView) _$_findCachedViewById(R.id.devExposure);
            exposureDoubleView.exposureBitmap = null;
            exposureDoubleView.dstBitmap = null;
            // Redraws with both bitmaps now null, so no stale exposure frame remains if the view
            // is shown again.
            exposureDoubleView.invalidate();
            _$_findCachedViewById(R.id.vLineFooter).setVisibility(View.VISIBLE);
            _$_findCachedViewById(R.id.hsvEditorFooter).setVisibility(View.VISIBLE);
        }
    }
}
