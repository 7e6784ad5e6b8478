/*
 * Drives the photo editor screen. An EditorView shows the photo, and each tool (crop, filter,
 * flare, glitch, mosaic, paint, text, stickers, frames, double exposure, adjust, cutout) hides the
 * header and footer behind its own panel, using a pair of set or toggle methods that also keep a
 * matching state flag. Tools that change pixels save a bitmap on an RxJava io thread. Back on the
 * main thread, they close the panel, store the saved path in imageUri and reload the editor from
 * it. onKeyDown reads those flags in a fixed order, so Back closes the open tool first. VIP
 * checks, rewarded ads and purchase dialogs gate locked content before saving.
 */
package com.lormevik.photocollage.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import app.editor.CropCallbackAdapter;
import com.alexvasilkov.gestures.Settings;
import app.editor.path.PathStrokeState;
import app.editor.core.media.touch.TouchChangeHandler;
import app.filter.FilterManager;
import app.model.BackgroundStyle;
import app.main.core.model.FilterBean;
import app.photo.editor.module.filter.adapter.FilterAdapter;
import app.photo.editor.module.flare.listener.OnFlareChangedListener;
import app.main.core.tools.gpu.filters.ImageFilter;
import app.photo.editor.module.tools.EditHelper;
import app.photo.editor.module.tools.FrameAdjuster;
import app.photo.editor.ui.FilterAdjustListener;
import app.ui.callback.AssetBitmapLoader;
import app.ui.callback.BaseActivity;
import app.ui.callback.BitmapByIdObservable;
import app.ui.callback.BrushSizeListener;
import app.ui.callback.DrawItemLoader;
import app.ui.callback.EditBitmapConsumer;
import app.ui.callback.EditFilterConsumer;
import app.ui.callback.EditFrameConsumer;
import app.ui.callback.EditImageBitmapConsumer;
import app.ui.callback.EventPostRunnable;
import app.ui.callback.ExposureActionListener;
import app.ui.callback.FlareAlphaListener;
import app.ui.callback.FlareOverlaySubscriber;
import app.ui.callback.FrameSetConsumer;
import app.ui.callback.ImageTouchListener;
import app.ui.callback.LookupFilterLoader;
import app.ui.callback.StickerAddConsumer;
import app.ui.callback.StickerCallbacks;
import app.ui.callback.StickerEditListener;
import app.ui.core.callback.AdjustSettingListener;
import app.ui.core.callback.CutoutSizeListener;
import app.ui.core.callback.DelayedInitRunnable;
import app.ui.core.callback.DrawTextListener;
import app.ui.core.callback.GlitchListener;
import app.ui.core.callback.LayoutReadyListener;
import app.ui.core.callback.PhotoLoadRunnable;
import app.ui.core.callback.StickerAlphaBarListener;
import app.ui.core.callback.StickerAlphaListener;
import app.ui.callback.TextStyleListener;
import app.photo.editor.helper.SoftKeyboardObserver;
import app.ui.dialog.ChangeSizeDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ResourceUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.cutout.DrawView;
import com.lormevik.photocollage.module.editor.AdjustSettingLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureView;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.editor.mosaic.MosaicView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.frame.PhotoFrameView;
import com.lormevik.photocollage.module.glitch.GlitchAdapterLayout;
import com.lormevik.photocollage.module.glitch.view.SurfaceFitView;
import com.lormevik.photocollage.module.gpuimage.GPUImageView;
import com.lormevik.photocollage.module.paint.BrushConfigLayout;
import com.lormevik.photocollage.module.paint.PaintDrawView;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.module.ucrop.GestureCropImageView;
import com.lormevik.photocollage.module.ucrop.TransformImageView;
import com.lormevik.photocollage.widget.StickerView;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Ref.ObjectRef;
import photo.editor.app.drawable.BackgroundFactory;
import photo.editor.app.ui.PhotoLoadCallable;
import app.ui.callback.UriOrPathBitmapLoader;
import app.model.CollageItem;
import app.photo.collage.bean.FrameBean;
import photo.editor.base.module.filter.EffectFactory;
import photo.editor.base.module.filter.FilterEngine;
import photo.editor.base.module.filter.FilterOutput;
import photo.editor.base.module.filter.GlitchEffect;
import photo.editor.base.module.filter.input.BitmapInputBuilder;
import com.alexvasilkov.gestures.GestureController;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import photo.text.ui.TextDataSetter;

/**
 * 照片编辑界面
 */
public final class EditImageActivity extends BaseActivity implements View.OnClickListener {

    public static final class Companion {}

    public static final int COMPANION = 0;

    public static final int REQUEST_CODE = 0;

    public final int footerHeightA = 257;
    /**
     * Each of these is compared against the request code in onActivityResult and selects one
     * result branch there.
     */
    public final int requestCodeVipRefresh = 2021;

    /**
     * Result of the photo picker opened for a photo sticker. On RESULT_OK the returned path or uri
     * is decoded by PhotoLoadCallable on an io thread, and StickerAddConsumer adds the bitmap as a
     * sticker on the main thread.
     */
    public final int requestCodePhotoSticker = 2022;

    /**
     * Result that carries the second photo for double exposure. onActivityResult decodes it on the
     * main thread and gives the same bitmap to both the exposure panel and the exposure view.
     */
    public final int requestCodeExposurePhoto = 2023;

    /**
     * Sent by footerItemClick for the add-image button together with extra_goto 1012. The picked
     * image comes back as a path or uri, is loaded by UriOrPathBitmapLoader on an io thread and is
     * added as a sticker.
     */
    public final int requestCodeAddImage = 2024;

    // The sticker VIP purchase comes back under this code.
    public final int requestCodeStickerVip = 2029;

    /**
     * On RESULT_OK under this code the sticker strip reloads its content through refreshStickers.
     */
    public final int requestCodeStickerShop = 2025;

    /**
     * Used by the VIP button of the frame unlock dialog. On RESULT_OK the export dialog is
     * dismissed, and the frame strip is told of the purchase only if AppUtils.isVip now reports
     * true.
     */
    public final int requestCodeFrameVip = 2026;

    /**
     * Passed to TextStyleListener when it is built in onCreate. On RESULT_OK the text setting
     * panel reloads its fonts.
     */
    public final int requestCodeFontShop = 2027;

    /**
     * On RESULT_OK under this code the brush panel switches to its VIP state through showVipUi.
     */
    public final int requestCodeBrushVip = 2028;

    public int subFooterHeight;
    public int requestCodeFilter;
    public int requestCodeBackground;
    public int requestCode;
    public int expandedFooterHeight;
    public int subMenuHeight;

    /**
     * Index of the open footer sub menu, or -1 when none is open; hideSubMenu resets it to -1.
     * A value above -1 names the open sub menu. switchSubMenu compares against it to toggle and
     * hides that view before showing another.
     */
    public int currentIndex = -1;

    // Index of the frame sub menu
    public final int frameSubMenuIndex = 1;
    public FrameAdjuster frameAdjuster = new FrameAdjuster();

    public boolean isFlagX = false;
    public boolean isFlagY = false;
    public boolean isFlagO = false;
    public boolean isFlagP = false;
    /**
     * True from toggleAdjustMode(true) until toggleAdjustMode(false). While it is true, onKeyDown
     * treats Back as closing the adjust panel and reloads the editor from its own uri, which drops
     * the GPU preview.
     */
    public boolean isAdjustMode = false;
    public boolean isFlagR = false;

    /**
     * Set by toggleCropMode. While it is true, Back behaves like the crop Cancel button: crop mode
     * closes, the ratio resets to original and imageUri is reloaded.
     */
    public boolean isCropping = false;
    /**
     * Set by toggleCutoutMode. onKeyDown checks it after the adjust flag, so Back closes the
     * cutout screen only when no earlier tool in that order is open.
     */
    public boolean isCutoutMode = false;
    /**
     * The *Shown flags are kept by the set*Mode methods: true after the mode is enabled, false
     * after it is disabled. setTextEditMode reads filterShown, glitchShown and textSettingShown to
     * decide whether the footer and header reappear.
     */
    public boolean glitchShown = false;
    public boolean filterShown = false;
    public boolean flareShown = false;
    public boolean paintShown = false;
    public boolean mosaicShown = false;
    public boolean isExposureShown = false;
    public boolean textEditShown = false;
    public boolean textSettingShown = false;
    public boolean isStickerMenuOpen;
    public boolean isFrameMenuOpen;
    public boolean isFlarePathDrawing;
    public boolean isEdited;
    public boolean isLoaded;

    /**
     * The effect icon last picked in the mosaic panel. While it is null, setMosaicMode(true) marks
     * the mosaic icon as selected, so the first mosaic session starts with the mosaic effect
     * highlighted.
     */
    public ImageView ivSelectedEffect;
    public boolean filterSeekBarListenerSet = false;
    /**
     * Set to true by EditorListener.onSaveSuccess. Once it is true, the back icon and the Back key
     * finish at once instead of showing the discard dialog.
     */
    public boolean isSaved = false;
    /**
     * True while the filter being previewed is VIP-only and the user is not VIP. It blocks
     * rlApplyFilter, counts toward isVipRequired, and is cleared when the filter is cancelled or
     * applied through EditTaskConsumer type 2.
     */
    public boolean isAppFilterNeedVip = false;

    /**
     * Uri of the last committed photo. It is parsed from the launch intent and then replaced by
     * each saved tool result (crop, mosaic, paint, filter, flare, cutout). Cancel paths and the
     * crop Back path reload from it, so they return to the latest committed state.
     */
    public Uri imageUri;

    public StickerView currentSticker; // 当前被点击的sticker

    /**
     * 裁剪按钮默认图标与文字
     * The crop ratio option last highlighted, or null before any ratio has been picked.
     */
    public ImageView selectedCropIcon;
    public TextView selectedCropText;

    public UnlockAdsDialog unlockAdsDialog;
    /**
     * Unlock dialog that belongs to the back ad flow. BackAdListener, the sticker VIP result and
     * onDestroy dismiss it, and loadBackAd asks it to show retry when a load fails.
     */
    public UnlockAdsDialog backDialog;
    public UnlockAdsDialog exportDialog;
    /**
     * Holds a loaded rewarded ad until it is shown. Every path that shows it nulls it right after,
     * and loadBackAd returns early while it is held, so at most one ad is kept.
     */
    public RewardedAd backAd;
    public RewardedAd exportAd;
    /**
     * Guards loadBackAd against a second request while one is in flight. It is set before the
     * request starts and cleared in both the failure and the success callback.
     */
    public boolean backAdLoading;
    /**
     * True while the user has asked for the ad before it finished loading. onAdLoaded shows the ad
     * at once only when this flag is set and backDialog is still showing.
     */
    public boolean isBackAdPendingShow;
    /**
     * Guards loadExportAd in the same way as backAdLoading. onRequestLoadAds also checks it, so a
     * tap on the dialog does not start a duplicate load.
     */
    public boolean exportAdLoading;
    /**
     * Set by onRequestLoadAds when the frame unlock ad is requested. It is cleared when the ad is
     * shown, either right away or later from onAdLoaded.
     */
    public boolean isExportAdPendingShow;
    public boolean isRewardAdLoaded;
    public EditHelper editHelper;
    public Animation animationIn;
    public Animation animationOut;
    /**
     * Set to PNG in onCreate when the launch photo's absolute path ends in .png, ignoring case. In
     * every other case it stays null.
     */
    public Bitmap.CompressFormat outputFormat;
    public ChangeSizeDialog changeSizeDialog;
    public VipPurchaseDialog vipPurchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    /**
     * Built anew on each glitch entry by EffectFactory, sized to the photo. It is added to the
     * pipeline's filter list with the default render config.
     */
    public GlitchEffect glitchEffect;
    public Animation glitchHandAnim1;
    public Animation glitchHandAnim2;
    /**
     * Render chain from the original bitmap into sfvGlitchPhoto. footerItemClick clears its end
     * point renders before building the next chain, so an earlier session does not keep drawing.
     */
    public FilterOutput glitchPipeline;
    // Moves the glitch effect while the finger drags over the glitch photo
    public TouchChangeHandler glitchTouchHandler;
    public int currentTool;
    /**
     * Map from view id to view, created on the first lookup in _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    /**
     * Handles a pick in the flare strip. Type 0 hides the opacity row and any other type shows it.
     * The opacity bar is set back to 80, and the overlay for the picked type is loaded in the
     * background.
     */
    public OnFlareChangedListener flareChangedListener =
        new OnFlareChangedListener() {
            @Override
            public void onChanged(int type) {
                // Type 0 gets no opacity row. Every other type shows the row so its opacity can be
                // changed.
                if (type == 0) {
                    LinearLayout llFlareAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFlareAdjust);
                    llFlareAdjust.setVisibility(View.GONE);
                } else {
                    LinearLayout llFlareAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFlareAdjust);
                    llFlareAdjust.setVisibility(View.VISIBLE);
                }
                AppCompatSeekBar sbFlareAlpha = (AppCompatSeekBar)_$_findCachedViewById(R.id.sbFlareAlpha);
                // The bar is set to 80 on every pick, so a value from an earlier flare is not
                // carried over.
                sbFlareAlpha.setProgress(80);
                FlareScrollLayout footerEditFlare = (FlareScrollLayout)_$_findCachedViewById(R.id.footerEditFlare);
                footerEditFlare.setCurrentIndex(type);
                // The picked type goes in as groupIndex, and the fixed value 204 goes in as the
                // flareIndex argument. Loading runs on an io thread, and EditImageBitmapConsumer
                // applies the result on the main thread.
                changeFlareBitmap(EditImageActivity.this, type, 204);
            }
        };

    /**
     * Applies a filter picked in the filter strip to the GPU preview. Index 0 is the no-filter
     * choice and restores the plain original. Every other index applies its filter, updates the
     * VIP badge and strength row, and logs an event.
     */
    public FilterAdapter.OnFilterClickListener filterClickListener =
        new FilterAdapter.OnFilterClickListener() {
            @Override
            public void onChange(int index, FilterBean filterBean) {
                FilterScrollLayout footerEditFilter = (FilterScrollLayout)_$_findCachedViewById(R.id.footerEditFilter);
                // Tapping the item that is already selected returns here, so the same filter is
                // not rebuilt or logged again.
                if (footerEditFilter.getCurrentSelectIndex() == index) return;
                FilterAdapter filterAdapter = ((FilterScrollLayout)_$_findCachedViewById(R.id.footerEditFilter)).adapter;
                // The new index is stored in the adapter and the list is redrawn, so the highlight
                // moves to the tapped item.
                if(filterAdapter != null) {filterAdapter.selectIndex = index; filterAdapter.notifyDataSetChanged();}
                if (index == 0) {
                    LinearLayout llFilterAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFilterAdjust);
                    llFilterAdjust.setVisibility(View.GONE);
                    GPUImageView givFilter = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                    // The GPU filter in place is destroyed before the plain ImageFilter replaces
                    // it. The null check covers a view that has no filter yet.
                    if (givFilter.getFilter() != null) {
                        GPUImageView givFilter1 = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                        givFilter1.getFilter().destroy();
                    }
                    GPUImageView givFilter2 = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                    givFilter2.setFilter(new ImageFilter());
                    GPUImageView gpuImageView = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                    EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                    // The preview is reset to the editor's original bitmap, so the no-filter
                    // choice shows the photo as loaded.
                    gpuImageView.setImage(evPhoto.getOriginalImageBitmap(), true);
                } else {
                    // Lookup filters are built off the main thread. The progress bar shows,
                    // LookupFilterLoader runs on an io thread with the original bitmap held in an
                    // ObjectRef, and EditFilterConsumer applies the result on the main thread.
                    if (filterBean.useLookup) {
                        ObjectRef ref = new ObjectRef();
                        EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                        Bitmap originalImageBitmap = evPhoto.getOriginalImageBitmap();
                        ref.element = originalImageBitmap;
                        // A null or recycled original skips the lookup filter entirely. The
                        // progress bar is not shown and the previous preview stays.
                        if (originalImageBitmap != null && !originalImageBitmap.isRecycled()) {
                            ProgressBar pbEditor = (ProgressBar)_$_findCachedViewById(R.id.pbEditor);
                            pbEditor.setVisibility(View.VISIBLE);
                            LookupFilterLoader filterLoader = new LookupFilterLoader<>(filterBean, ref);
                            new io.reactivex.internal.operators.observable.ObservableCreate<>(filterLoader).
                                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                                subscribe(new EditFilterConsumer(EditImageActivity.this, filterBean));
                        }
                    } else {
                        GPUImageView givFilter = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                        // When notOrigin is set, the original bitmap is loaded back into the GPU
                        // view and the flag is cleared before the filter is applied.
                        if (givFilter.notOrigin) {
                            GPUImageView gpuImageView = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                            EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                            gpuImageView.setImage(evPhoto.getOriginalImageBitmap(), true);
                            ((GPUImageView)_$_findCachedViewById(R.id.givFilter)).setNotOrigin(false);
                        }

                        ImageFilter filter = FilterManager.getFilter(filterBean);
                        // A null result from FilterManager leaves the current GPU filter in place.
                        // The VIP badge and strength row below still follow the bean.
                        if (filter != null) {
                            GPUImageView givFilter1 = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                            givFilter1.setFilter(filter);
                        }
                    }
                    // VIP users never need the badge. For others, the flag copies the bean's
                    // needVip, so moving from a VIP filter to a free one clears it again.
                    if (!AppUtils.isVip()) {
                        isAppFilterNeedVip = filterBean.needVip;
                    } else {
                        isAppFilterNeedVip = false;
                    }
                    // The small VIP mark on the filter panel follows the flag just computed. The
                    // Save badge is refreshed elsewhere through isVipRequired.
                    if (isAppFilterNeedVip) {
                        ImageView ivAppFilterNeedVip = (ImageView)_$_findCachedViewById(R.id.ivAppFilterNeedVip);
                        ivAppFilterNeedVip.setVisibility(View.VISIBLE);
                    } else {
                        ImageView ivAppFilterNeedVip = (ImageView)_$_findCachedViewById(R.id.ivAppFilterNeedVip);
                        ivAppFilterNeedVip.setVisibility(View.GONE);
                    }
                    // Adjustable filters show the strength row at the bean's stored progress. For
                    // example, progress 60 sets the bar to 60 and the label to the text 60. Other
                    // filters hide the row.
                    if (filterBean.adjustable) {
                        LinearLayout llFilterAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFilterAdjust);
                        llFilterAdjust.setVisibility(View.VISIBLE);
                        AppCompatSeekBar sbFilterAdjust = (AppCompatSeekBar)_$_findCachedViewById(R.id.sbFilterAdjust);
                        sbFilterAdjust.setProgress(filterBean.progress);
                        TextView tvFilterProgress = (TextView)_$_findCachedViewById(R.id.tvFilterProgress);
                        tvFilterProgress.setText(String.valueOf(filterBean.progress));
                    } else {
                        LinearLayout llFilterAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFilterAdjust);
                        llFilterAdjust.setVisibility(View.GONE);
                    }
                    // Logs filter_click with the picked index and the filter name as strings.
                    // Index 0 picks take the other branch and are not logged.
                    FlurryAgent.logEvent("filter_click", kotlin.collections.MapsKt.mapOf(
                        new Pair("index", String.valueOf(index)),
                        new Pair("name", filterBean.name)));
                }
            }
        };

    /**
     * Loads a frame picked in the frame strip according to its type, then updates the unlock bar
     * and the Save badge. Type 0 loads by resource id. Type 3 removes the frame for resId -1 and
     * otherwise loads from packagePath. Type 4 loads draw items, type 1 decodes a file, and any
     * other type sets the bean's draw item directly.
     */
    public FrameScrollLayout.OnFrameChangeListener frameCallback =
        new FrameScrollLayout.OnFrameChangeListener() {
            @Override
            public void onChanged(FrameBean frameBean) {
                // A null bean returns before any view or badge changes.
                if (frameBean == null) {
                    return;
                }
                // Each loader runs on an io thread and hands its result to a consumer on the main
                // thread, which applies the frame to the editor.
                if (frameBean.type == 0) {
                    // 按资源 id 加载相框
                    BitmapByIdObservable frameLoader = new BitmapByIdObservable<>(frameBean.resId);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(frameLoader).
                        subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                        observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                        subscribe(new EditBitmapConsumer(EditImageActivity.this));
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(false, false);
                } else if (frameBean.type == 3) {
                    // The bitmaps are recycled and their references nulled, so the frame view
                    // cannot draw a recycled bitmap later. The evPhoto null check makes removal do
                    // nothing when the view is not found.
                    if (frameBean.resId == -1) {
                        // 移除相框，并回收相框及其绘制项的位图
                        EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                        if (evPhoto != null) {
                            PhotoFrameView frameView = evPhoto.frameView;
                            Bitmap frameBitmap = frameView.frameBitmap;
                            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                frameView.frameBitmap.recycle();
                                frameView.frameBitmap = null;
                            }
                            BackgroundStyle drawItem = frameView.drawItem;
                            if (drawItem != null) {
                                try {
                                    List<BackgroundStyle.DrawItem> items = drawItem.items;
                                    // An empty or null item list skips the loop, but drawItem is
                                    // still cleared below.
                                    if (items != null && items.size() > 0) {
                                        for (BackgroundStyle.DrawItem item : frameView.drawItem.items) {
                                            Bitmap itemBitmap = item.bitmap;
                                            if (itemBitmap != null) {
                                                itemBitmap.recycle();
                                                item.bitmap = null;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                frameView.drawItem = null;
                            }
                            // The view is invalidated and then hidden, so the removed frame stops
                            // showing.
                            frameView.postInvalidate();
                            evPhoto.frameView.setVisibility(View.GONE);
                        }
                    } else {
                        // A type 3 bean with any other resId is loaded from packagePath by
                        // AssetBitmapLoader, and FrameSetConsumer applies it.
                        AssetBitmapLoader frameLoader = new AssetBitmapLoader<>(frameBean.packagePath);
                        new io.reactivex.internal.operators.observable.ObservableCreate<>(frameLoader).
                            subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                            observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                            subscribe(new FrameSetConsumer(EditImageActivity.this));
                    }
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(false, false);
                } else if (frameBean.type == 4) {
                    BackgroundStyle style = frameBean.frameDrawItemBean;
                    // A style with a null item list loads nothing and keeps the current frame. The
                    // unlock bar check below still runs.
                    if (style.items != null) {
                        DrawItemLoader drawItemLoader = new DrawItemLoader<>(style);
                        new io.reactivex.internal.operators.observable.ObservableCreate<>(drawItemLoader).
                            subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                            observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                            subscribe(new EditFrameConsumer(EditImageActivity.this));
                    }
                } else if (frameBean.type == 1) {
                    // FrameBitmapObservable decodes packagePath as a file and emits nothing when
                    // decoding fails, so the consumer below only runs with a real bitmap.
                    FrameBitmapObservable frameLoader = new FrameBitmapObservable<>(frameBean);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(frameLoader).
                        subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                        observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                        subscribe(new io.reactivex.functions.Consumer() {
                            @Override
                            public void accept(Object value) {
                                Bitmap bitmap = (Bitmap) value;
                                if (bitmap != null) {
                                    EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                                    if (evPhoto != null) {
                                        evPhoto.setFrame(bitmap);
                                    }
                                }
                            }
                        });
                } else {
                    // Any other type is applied from the bean's draw item on the main thread, with
                    // no background load.
                    EditorView editorView = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                    if (editorView != null) {
                        editorView.setFrame(frameBean.frameDrawItemBean);
                    }
                }
                // The unlock bar shows only for a frame that is VIP-only, when the user is not VIP
                // and the frame is not unlocked. isAdFree is passed on to showUnlock. Every other
                // case hides the bar.
                if (frameBean.vipOnly && !AppUtils.isVip() && !frameBean.unlocked) {
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(true, frameBean.isAdFree);
                } else {
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(false, false);
                }
                // The Save badge is refreshed after each pick, because the current frame feeds
                // isVipRequired.
                refreshVipBadge();
            }

            @Override
            public void onUnlockClick(FrameBean frameBean) {
                if (frameBean != null ? frameBean.isAdFree : false) {
                    // Starting the load now gives the ad time to arrive before the user taps the
                    // dialog. loadExportAd returns early if a load is running or an ad is already
                    // held.
                    loadExportAd();
                    // The button label joins two string resources, putting the second one in
                    // parentheses after the first.
                    final String nameBtn = getString(R.string.watchAdUnlock) + "(" + getString(R.string.freeInOneDay) + ")";
                    exportDialog = new UnlockAdsDialog(EditImageActivity.this, nameBtn, frameBean != null ? frameBean.packagePath : null, getString(R.string.unlockAdLoading), getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
                        @Override
                        public void onRequestLoadAds() {
                            ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).setCurrentUnlockFrame(frameBean);
                            // The frame is recorded first so that the reward listener unlocks this
                            // frame. If the ad is not loaded yet, isExportAdPendingShow stays true, and
                            // a load starts only when none is already in progress, which avoids
                            // duplicate requests.
                            isExportAdPendingShow = true;

                            if (exportAd != null) {
                                exportAd.show(EditImageActivity.this, exportAdListener);
                                exportAd = null;
                                isExportAdPendingShow = false;
                            } else {
                                if (exportAdLoading == false) loadExportAd();
                            }
                        }

                        @Override
                        public void onVipClick() {
                            // Buying VIP from the dialog returns through onActivityResult under
                            // requestCodeFrameVip. That branch dismisses this dialog.
                            BillingVipActivity.start(EditImageActivity.this, requestCodeFrameVip);
                        }
                    });
                    if (exportDialog != null) exportDialog.show();
                } else {
                    // The purchase key ends with the file name of packagePath. For a null bean or
                    // path, an empty string is passed to getFileName.
                    String name = "";
                    if (frameBean != null && frameBean.packagePath != null) name = frameBean.packagePath;
                    showPurchaseDialog("editor_frame_vip_" + FileUtils.INSTANCE.getFileName(name),
                            new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                                @Override
                                public void onPurchaseSuccessDone() {
                                    refreshVipBadge();
                                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).onVipSuccess();
                                }
                            });
                }
            }
        };

    /**
     * Shown with backAd from loadBackAd when a pending ad finishes loading.
     */
    public final BackAdListener backAdListener = new BackAdListener(this);

    public final EditorListener editorListener = new EditorListener(this);

    /**
     * Reward for the frame unlock ad. It unlocks the frame recorded by setCurrentUnlockFrame,
     * closes the dialog, refreshes the Save badge and drops the ad that was used.
     */
    public final OnUserEarnedRewardListener exportAdListener =
        new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).unlockCurrentFrame();
                // The dialog is dismissed only if it is still showing, so a dialog that is already
                // closed is left alone.
                if (exportDialog != null && exportDialog.isShowing()) {
                    exportDialog.dismiss();
                }
                refreshVipBadge();
                try {
                    if (exportAd != null) {
                        exportAd = null;
                    }
                } catch (Exception ignored) {
                } finally {
                    exportAd = null;
                }
            }
        };

    /**
     * Wraps a bitmap in a new StickerView sized to the image area. The sticker is added to the
     * sticker layer and recorded as a layer item, and it becomes the only sticker in edit mode
     * with its border shown.
     */
    public static final void addSticker(EditImageActivity activity, Bitmap bitmap) {
        // The ObjectRef lets StickerEditListener reach the sticker through the same reference
        // created here.
        ObjectRef<StickerView> stickerRef = new ObjectRef<>();
        final EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        final int areaImageWidth = evPhoto.getAreaImageWidth();
        final EditorView evPhotoForHeight = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        final int areaImageHeight = evPhotoForHeight.getAreaImageHeight();
        final StickerView stickerView = new StickerView(activity, areaImageWidth, areaImageHeight);
        stickerRef.element = stickerView;
        // The layer id is the current time in milliseconds as a string. The CollageItem below
        // copies it, which links the view to its layer entry.
        stickerView.setLayerId(String.valueOf(System.currentTimeMillis()));
        stickerRef.element.setBitmap(bitmap);
        stickerRef.element.setOperationListener(new StickerEditListener(activity, stickerRef));
        final EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        final StickerView sticker = stickerRef.element;
        // the sticker container falls back to the crop area when no bounds were set yet
        if (editorView.stickerLayout.getContainerRect() == null) {
            editorView.stickerLayout.setContainerRect(editorView.cropImageView.getCropRect());
        }
        editorView.stickerLayout.addView(sticker);
        final EditorView layerEditorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        if (layerEditorView != null) {
            final StickerView layerSticker = stickerRef.element;
            final CollageItem item = new CollageItem();
            // The sticker is recorded as a type 1 layer item carrying the same layer id and view.
            // The null check skips this when the editor view is not found.
            item.type = 1;
            item.layerId = layerSticker.getLayerId();
            item.sticker = layerSticker;
            layerEditorView.layerItems.add(item);
        }
        // Only one sticker is kept in edit mode. The previous currentSticker is switched off
        // before the new one takes its place.
        final StickerView previousSticker = activity.currentSticker;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        final StickerView addedSticker = stickerRef.element;
        activity.currentSticker = addedSticker;
        if (addedSticker != null) {
            addedSticker.setInEdit(true);
        }
        ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).showBorder(true);
    }

    /**
     * Loads a flare overlay in the background. FlareOverlaySubscriber runs on an io thread with
     * the activity and both indexes, and EditImageBitmapConsumer receives the result on the main
     * thread.
     */
    public static final void changeFlareBitmap(EditImageActivity activity, int groupIndex, int flareIndex) {
        final FlareOverlaySubscriber source = new FlareOverlaySubscriber<>(activity, groupIndex, flareIndex);
        new io.reactivex.internal.operators.observable.ObservableCreate<>(source)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EditImageBitmapConsumer(activity));
    }

    /**
     * Shows the VIP badge on Save while isVipRequired reports a locked feature in use, and hides
     * it otherwise. Call it after anything that changes text styles, filters, frames or VIP state.
     */
    public final void refreshVipBadge() {
        final boolean vipRequired = this.isVipRequired();
        final ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.ivSaveEditNeedVip);
        if (vipRequired) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the sub menu container and, if a panel is open, hides that panel and resets
     * currentIndex. The sticker panel (index 0) also gets closeStickerPanel. Both menu-open flags
     * are cleared in every case.
     */
    public final void hideSubMenu() {
        final LinearLayout linearLayout = (LinearLayout) this._$_findCachedViewById(R.id.llFooterSubMenu);
        linearLayout.setVisibility(View.GONE);
        // The index check makes a second call harmless: with nothing open, only the container is
        // hidden.
        if (this.currentIndex > -1) {
            if (this.currentIndex == 0)
                ((StickerScrollLayout) this._$_findCachedViewById(R.id.llStickers)).closeStickerPanel();
            // getSubMenuView maps 0 to the stickers and 1 to the frames. The check above keeps -1
            // from reaching it.
            this.getSubMenuView(this.currentIndex).setVisibility(View.GONE);
            this.currentIndex = -1;
        }
        this.isStickerMenuOpen = false;
        this.isFrameMenuOpen = false;
    }

    /**
     * Sends a tap on a main footer button to its tool. Taps inside the fast-click window are
     * dropped. The frame and sticker buttons toggle the sub menu, and the other tools hide it
     * themselves, except text, which hides it here.
     */
    public final void footerItemClick(final View view) {
        if (ResourceUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btnEditorAddImage: {
                // extra_goto 1012 goes to the gallery screen. The picked image returns to
                // onActivityResult under requestCodeAddImage and is added as a sticker.
                final int requestCode = this.requestCodeAddImage;
                final Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1012);
                startActivityForResult(intent, requestCode);
                return;
            }
            case R.id.btnEditorFrame:
                // Tapping the frame button while its menu is open closes it, because switchSubMenu
                // toggles when the index is the same.
                this.switchSubMenu(this.frameSubMenuIndex);
                return;
            case R.id.btnEditorSticker:
                this.switchSubMenu(0);
                return;
            case R.id.btnEditorText:
                // setTextEditMode does not touch the sub menu, so it is hidden here after the text
                // layer opens.
                this.setTextEditMode(true);
                this.hideSubMenu();
                return;
            case R.id.btnEditorMosaic:
                this.setMosaicMode(true);
                return;
            case R.id.btnEditorPaint:
                this.setPaintMode(true);
                return;
            case R.id.btnEditorDoubleExposure:
                this.toggleExposurePanel(true);
                return;
            case R.id.btnEditorAdjust:
                this.toggleAdjustMode(true);
                return;
            case R.id.btnEditorCutout:
                this.toggleCutoutMode(true);
                return;
            case R.id.btnEditorFilter:
                this.setFilterMode(true);
                return;
            case R.id.btnEditorCrop:
                this.toggleCropMode(true);
                return;
            case R.id.btnEditorFlare:
                this.setFlareMode(true);
                return;
            case R.id.btnEditorGlitch: {
                // Both hand animations are loaded anew on each glitch entry, so the listeners
                // below attach to fresh instances.
                glitchHandAnim1 = AnimationUtils.loadAnimation(this, R.anim.glitch_hand1);
                glitchHandAnim2 = AnimationUtils.loadAnimation(this, R.anim.glitch_hand2);
                final LinearLayout linearLayout = (LinearLayout) this._$_findCachedViewById(R.id.lnHandGlitch);
                linearLayout.setAnimation(glitchHandAnim1);
                if (glitchHandAnim1 != null) {
                    // the second hand animation follows the first one
                    glitchHandAnim1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            final LinearLayout handLayout = (LinearLayout) EditImageActivity.this._$_findCachedViewById(R.id.lnHandGlitch);
                            handLayout.setAnimation(glitchHandAnim2);
                            if (glitchHandAnim2 != null)
                                glitchHandAnim2.start();
                        }

                        @Override
                        public void onAnimationRepeat(final Animation animation) {
                        }
                    });
                }
                if (glitchHandAnim2 != null) {
                    glitchHandAnim2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            try {
                                final LinearLayout handLayout = (LinearLayout) EditImageActivity.this._$_findCachedViewById(R.id.lnHandGlitch);
                                handLayout.setVisibility(View.GONE);
                                final RelativeLayout moveHandLayout = (RelativeLayout) EditImageActivity.this._$_findCachedViewById(R.id.rlGlitchMoveHand);
                                moveHandLayout.setVisibility(View.GONE);
                            } catch (final Exception ex) {
                            }
                        }

                        @Override
                        public void onAnimationRepeat(final Animation animation) {
                        }
                    });
                }
                // Renders from an earlier glitch session are cleared before the new chain below
                // replaces glitchPipeline.
                if (glitchPipeline != null)
                    glitchPipeline.clearEndPointRenders();
                // fall back to the view size when no bitmap size is known yet
                int bmpWidth = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getOriginBitmapWidth();
                if (bmpWidth == 0)
                    bmpWidth = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getWidth();
                int bmpHeight = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getOrginBitmapHeight();
                if (bmpHeight == 0)
                    bmpHeight = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getHeight();
                try {
                    // Effect 1 is requested at the photo size. For example, a 1080 by 1440 photo
                    // gives a 1080 by 1440 effect.
                    glitchEffect = new EffectFactory().getEffect(1, bmpWidth, bmpHeight);
                    final Bitmap originalImageBitmap = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getOriginalImageBitmap();
                    final FilterEngine.Builder builder = new BitmapInputBuilder(originalImageBitmap);
                    final GlitchEffect effect = glitchEffect;
                    // The effect is added to the builder's filter list only once, with the default
                    // render config set first.
                    if (effect != null && !builder.filterList.contains(effect)) {
                        effect.renderConfig = FilterEngine.defaultRenderConfig;
                        builder.filterList.add(effect);
                    }
                    // into() binds the chain to sfvGlitchPhoto and returns the pipeline, which is
                    // kept so the next entry can clear it.
                    glitchPipeline = builder.into((SurfaceFitView) this._$_findCachedViewById(R.id.sfvGlitchPhoto));
                    // Once the chain is ready, the hand hint for type 1 plays, the editor view
                    // hides, glitch mode opens and item 1 is selected in the list.
                    playGlitchHandAnimation(1);
                    ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).setVisibility(View.GONE);
                    this.setGlitchMode(true);
                    final GlitchAdapterLayout llGlitchListLayout = (GlitchAdapterLayout) this._$_findCachedViewById(R.id.llGlitchListLayout);
                    llGlitchListLayout.setCurrentIndex(1);
                    return;
                } catch (final Exception exc) {
                    FlurryAgent.logEvent("errorLog", kotlin.collections.MapsKt.mutableMapOf(
                            new Pair("GlitchLoad", exc.getMessage() != null ? exc.getMessage() : ""))
                    );
                    return;
                }
            }
        }
    }

    /**
     * Locks the cutout canvas so finger strokes draw rather than rotate, zoom or pan. It runs when
     * cutout opens and when the auto or manual tool is chosen, which undoes the zoom tool's
     * settings.
     */
    public final void resetCutoutController() {
        final GestureFrameLayout gestureFrameLayout = (GestureFrameLayout) this._$_findCachedViewById(R.id.gflCutoutLayout);
        final GestureController controller = gestureFrameLayout.getController();
        final Settings settings = controller.getSettings();
        settings.setRotationEnabled(false);
        settings.setZoomEnabled(false);
        settings.setPanEnabled(false);
    }

    /**
     * Index 0 returns the sticker panel and 1 the frame panel. Any other index throws
     * ArrayIndexOutOfBoundsException from the array access.
     */
    public final View getSubMenuView(final int n) {
        return this.findViewById(new int[]{R.id.llStickers, R.id.llBottomFrame}[n]);
    }

    /**
     * Returns true when a non-VIP user has a locked feature in use: a text with a VIP border
     * style, a VIP filter preview, or a locked frame. VIP users get false at once.
     */
    public final boolean isVipRequired() {
        if (AppUtils.isVip())
            return false;
        final EditorView evPhoto = (EditorView) this._$_findCachedViewById(R.id.evPhoto);
        final Iterable list = evPhoto != null ? evPhoto.getTextViewList() : null;
        boolean isTextVipFeature = false;
        if (list != null) {
            final Collection arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            final Iterator iterator = list.iterator();
            while (true) {
                final boolean b = iterator.hasNext();
                if (!b)
                    break;
                final Object next = iterator.next();
                final DrawTextView drawTextView = (DrawTextView) next;
                // Each text view on the photo is checked in turn, and the loop stops at the first
                // text with a VIP style.
                final TextData textData = drawTextView.getTextData();
                // a border colour or a gradient border on a text is a VIP feature
                boolean hasVipStyle = true;
                // A text with a non-zero border colour always counts. Without one, only a gradient
                // border of non-zero type counts, and a null border counts as none.
                if (textData.borderColor == 0) {
                    // For example, borderColor 0 with a gradient border of type 2 counts as VIP.
                    // borderColor 0 with no gradient data does not.
                    final GradientData gradientData = textData.gradientBorderData;
                    hasVipStyle = gradientData != null && gradientData.type != 0;
                }
                if (hasVipStyle && !AppUtils.isVip()) {
                    isTextVipFeature = true;
                    break;
                }
                ((Collection<kotlin.Unit>) arrayList).add(kotlin.Unit.INSTANCE);
            }
        }
        // Text and filter checks run first. The frame is only looked at when neither of them needs
        // VIP.
        if ((isTextVipFeature || this.isAppFilterNeedVip)) {
            return true;
        }
        boolean isFrameVipFeature = false;
        if (!AppUtils.isVip()) {
            final FrameScrollLayout llBottomFrame = (FrameScrollLayout) this._$_findCachedViewById(R.id.llBottomFrame);
            final FrameBean currentFrameBean = llBottomFrame.getCurrentFrameBean();
            if (currentFrameBean != null) {
                // A frame counts as locked when showNoDefaultBlackImg is set and localResource is
                // not. A null current frame counts as none.
                if ((currentFrameBean.showNoDefaultBlackImg && !currentFrameBean.localResource)) {
                    isFrameVipFeature = true;
                }
            }
        }
        return isFrameVipFeature;
    }

    /**
     * Starts one rewarded ad load for frame unlocks, unless a load is already running or an ad is
     * held. A failed load lets an open dialog offer retry. Exceptions thrown while starting the
     * load are swallowed.
     */
    public final void loadExportAd() {
        try {
            if (exportAdLoading)
                return;
            if (exportAd != null)
                return;
            // The flag is raised before the request is sent, so a second call made while loading
            // returns early.
            exportAdLoading = true;
            com.google.android.gms.ads.rewarded.RewardedAd.load(
                    this,
                    "YOUR_EXPORT_AD_UNIT_ID",
                    new com.google.android.gms.ads.AdRequest(new com.google.android.gms.ads.AdRequest.Builder()),
                    new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(final LoadAdError loadAdError) {
                            // A failed load clears the guard, so the next retry can start a new
                            // request.
                            exportAdLoading = false;
                            if (exportDialog != null && exportDialog.isShowing())
                                exportDialog.showRetry();
                        }

                        @Override
                        public void onAdLoaded(final Object ad) {
                            exportAd = (com.google.android.gms.ads.rewarded.RewardedAd) ad;
                            // show the ad at once if the dialog is still waiting for it
                            if (exportDialog != null && exportDialog.isShowing()) {
                                if (isExportAdPendingShow) {
                                    if (exportAd != null)
                                        exportAd.show(EditImageActivity.this, exportAdListener);
                                    // The ad is dropped after it is shown because a rewarded ad
                                    // object shows once. The next unlock needs a new load.
                                    exportAd = null;
                                    isExportAdPendingShow = false;
                                }
                            }
                            exportAdLoading = false;
                        }
                    }
            );
        } catch (final Exception ignored) { }
    }

    /**
     * Same flow as loadExportAd, with backAd, backDialog and their flags. The reward goes to
     * backAdListener.
     */
    public final void loadBackAd() {
        try {
            if (backAdLoading)
                return;
            if (backAd != null)
                return;
            // Set before the request, so a call made during loading returns through the first
            // check.
            backAdLoading = true;
            com.google.android.gms.ads.rewarded.RewardedAd.load(
                    this,
                    "YOUR_BACK_AD_UNIT_ID",
                    new com.google.android.gms.ads.AdRequest(new com.google.android.gms.ads.AdRequest.Builder()),
                    new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(final LoadAdError loadAdError) {
                            // Clearing the guard on failure lets the dialog's retry start a new
                            // load.
                            backAdLoading = false;
                            if (backDialog != null && backDialog.isShowing())
                                backDialog.showRetry();
                        }

                        @Override
                        public void onAdLoaded(final Object ad) {
                            backAd = (com.google.android.gms.ads.rewarded.RewardedAd) ad;
                            // show the ad at once if the dialog is still waiting for it
                            if (backDialog != null && backDialog.isShowing()) {
                                if (isBackAdPendingShow) {
                                    if (backAd != null)
                                        backAd.show(EditImageActivity.this, backAdListener);
                                    backAd = null;
                                    isBackAdPendingShow = false;
                                }
                            }
                            backAdLoading = false;
                        }
                    }
            );
        } catch (final Exception ignored) { }

    }

    /**
     * Opens the editor for a photo string. onCreate reads it as extra_selected_photo and parses it
     * as a uri, and n comes back to the caller as the request code.
     */
    public static final void start(final Activity aActivity, final String value, final int n) {
        final Intent intent = new Intent(aActivity, EditImageActivity.class);
        intent.putExtra("extra_selected_photo", value);
        aActivity.startActivityForResult(intent, n);
    }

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
            // Destroys the current filter before a new plain ImageFilter replaces it.
            if(givFilter.getFilter() != null) {
                GPUImageView givFilter1 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
                givFilter1.getFilter().destroy();
            }

            GPUImageView givFilter2 = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            givFilter2.setFilter(new ImageFilter());
            GPUImageView imageFilterView = (GPUImageView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.givFilter);
            EditorView evPhoto2 = (EditorView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
            imageFilterView.setImage(evPhoto2.getOriginalImageBitmap(), true);
            // Slides the panel up from one of its own heights below its place to its place over
            // 500 ms. Type 1 is Animation.RELATIVE_TO_SELF.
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
            // Closing resets the panel so the next session starts fresh: the progress row hides,
            // no tool is selected, and the icon tint and label colour go back to normal.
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

            // Default values for the next session: brightness 35, exposure 100, saturation 50,
            // sharpness 25, temperature 55 and vignette 0.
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
            givFilter7.setFilter(new ImageFilter());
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
        if (isShow) {
            HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.hsvEditorFooter);
            hsvEditorFooter.setVisibility(View.GONE);
            RelativeLayout rlHeaderEdit = (RelativeLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderEdit);
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llBottomCrop = (LinearLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomCrop);
            llBottomCrop.setVisibility(View.VISIBLE);
            ((EditorView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).showCrop(true);
            // The sub menu is hidden so stickers or frames do not stay open over the crop bar.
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
        // setImageTintList needs API 23, so older devices get only the ratio change and not the
        // highlight.
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView it = selectedCropIcon;
            if (it != null) {
                it.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
            }

            TextView text = selectedCropText;
            if (text != null) {
                text.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
            }
        }

        // The original option is sent as a 0 by 0 aspect ratio with an empty title.
        com.yalantis.ucrop.model.AspectRatio cropRatio = new com.yalantis.ucrop.model.AspectRatio("", 0.0F, 0.0F);
        ((EditorView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).changeCropRatio(cropRatio);
        if (Build.VERSION.SDK_INT >= 23) {
            ImageView crop = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivCropOriginal);
            crop.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
            TextView cropText = (TextView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.tvCropOriginal);
            if (cropText != null) {
                cropText.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
            }
        }

        // The original button becomes the remembered selection, so the next ratio pick removes its
        // highlight first.
        selectedCropIcon = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivCropOriginal);
        selectedCropText = (TextView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.tvCropOriginal);
    }

    // Opens the cutout screen with a fresh draw view in manual mode, or closes it.
    public final void toggleCutoutMode(boolean isShow) {
        // Opening shows the cutout container, resets the draw view and selects the manual tool. It
        // feeds in the shown bitmap, links the undo and redo buttons, and locks gestures. Closing
        // only hides the container.
        if (isShow) {
            RelativeLayout rlCutoutContainer = (RelativeLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlCutoutContainer);
            rlCutoutContainer.setVisibility(View.VISIBLE);
            DrawView resetView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            // Paths, undone paths and the last touch point are cleared, so each cutout session
            // starts empty.
            resetView.paths.clear();
            resetView.undonePaths.clear();
            resetView.lastX = 0.0F;
            resetView.lastY = 0.0F;
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(DrawView.ACTION_MANUAL);
            ImageView ivAutoCutout = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout);
            ivAutoCutout.setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
            ImageView ivManualCutout = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout);
            ivManualCutout.setColorFilter(0);
            ImageView ivZoomCutout = (ImageView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout);
            ivZoomCutout.setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
            DrawView bitmapView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            EditorView evPhoto = (EditorView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
            // The draw view gets the currently shown bitmap, so results from earlier tools are
            // included in the cutout.
            bitmapView.setBitmap(evPhoto.getShowBitmap());
            DrawView buttonView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            Button btnUndoCutout = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnUndoCutout);
            Button btnRedoCutout = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnRedoCutout);
            // The draw view gets both buttons so it can enable them as strokes are added. Both
            // start disabled below.
            buttonView.undoButton = btnUndoCutout;
            buttonView.redoButton = btnRedoCutout;
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setLayerType(2, null);
            DrawView strokeView = (DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout);
            AppCompatSeekBar sbResizeCutout = (AppCompatSeekBar) this._$_findCachedViewById(com.lormevik.photocollage.R.id.sbResizeCutout);
            // Stroke width is the seek bar progress plus 5. For example, progress 20 gives 25, and
            // progress 0 still draws a 5-wide stroke.
            strokeView.setStrokeWidth(sbResizeCutout.getProgress() + 5);
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setLoadingModal((ProgressBar) this._$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor));
            ((DrawView) this._$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(DrawView.ACTION_MANUAL);
            Button undoButton = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnUndoCutout);
            undoButton.setEnabled(false);
            Button redoButton = (Button) this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnRedoCutout);
            redoButton.setEnabled(false);
            // Rotation, zoom and pan are turned off, so touches draw in manual mode.
            this.resetCutoutController();
            GestureFrameLayout gflCutoutLayout = (GestureFrameLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.gflCutoutLayout);
            gflCutoutLayout.setBackground(BackgroundFactory.create());
            this.isCutoutMode = true;
        } else {
            // Closing only hides the container. Strokes stay in the draw view until the next
            // opening clears them.
            RelativeLayout rlCutoutContainer2 = (RelativeLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlCutoutContainer);
            rlCutoutContainer2.setVisibility(View.GONE);
            this.isCutoutMode = false;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A VIP purchase only refreshes the Save badge here. Locked items stay as they are until
        // their own views refresh.
        if (requestCode == this.requestCodeVipRefresh) {
            if (resultCode == RESULT_OK) {
                this.refreshVipBadge();
            }
        } else if (requestCode == this.requestCodePhotoSticker) {
            if (resultCode == RESULT_OK) {
                // Pickers return extra_photo_path plus extra_photo_is_uri, which says whether the
                // string is a uri or a file path. A null data, or an empty or missing path, does
                // nothing.
                String originalPath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null && data.getBooleanExtra("extra_photo_is_uri", false);
                if (!TextUtils.isEmpty(originalPath)) {
                    PhotoLoadCallable photoTask = new PhotoLoadCallable<>(this, isUri, originalPath);
                    (new io.reactivex.internal.operators.observable.ObservableCreate<>(photoTask)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new StickerAddConsumer(this));
                }
            }
        } else if (requestCode == this.requestCodeExposurePhoto) {
            if (resultCode == RESULT_OK) {
                String exposurePath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isExposureUri = data != null && data.getBooleanExtra("extra_photo_is_uri", false);
                if (!TextUtils.isEmpty(exposurePath)) {
                    // This decode runs on the main thread, unlike the sticker branches. The same
                    // bitmap goes to the exposure panel and to the exposure view.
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
                    // Same as the photo sticker branch, but the loader takes only the flag and
                    // path, without the activity.
                    UriOrPathBitmapLoader photoTask = new UriOrPathBitmapLoader<>(isUri, originalPath);
                    (new io.reactivex.internal.operators.observable.ObservableCreate<>(photoTask)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new StickerAddConsumer(this));
                }
            }
        } else if (requestCode == this.requestCodeStickerVip) {
            if (resultCode == RESULT_OK) {
                // A VIP purchase started from the sticker ad dialog closes that dialog. The
                // sticker list updates only if VIP is now active.
                if (this.backDialog != null) {
                    this.backDialog.dismiss();
                }

                if (AppUtils.isVip()) {
                    ((StickerScrollLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llStickers)).updateStickerStatus();
                }
            }
        } else if (requestCode == this.requestCodeFrameVip) {
            // Mirrors the sticker branch for frames: the export dialog closes, and the frame strip
            // hears of VIP only when it is active.
            if (resultCode == RESULT_OK) {
                if (this.exportDialog != null) {
                    this.exportDialog.dismiss();
                }

                if (AppUtils.isVip()) {
                    ((FrameScrollLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomFrame)).onVipSuccess();
                }
            }
        } else if (requestCode == this.requestCodeStickerShop) {
            if (resultCode == RESULT_OK) {
                ((StickerScrollLayout) this._$_findCachedViewById(com.lormevik.photocollage.R.id.llStickers)).refreshStickers();
            }
        } else if (requestCode == this.requestCodeFontShop) {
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

    @Override
    public void onClick(View v) {
        Integer num;
        try {
            // A second tap inside the fast-click window is ignored, so one action is not started
            // twice.
            if (ResourceUtils.isFastClick()) {
                return;
            }
            if (v != null) {
                num = Integer.valueOf(v.getId());
            } else {
                num = null;
            }
            if (num != null && num.intValue() == com.lormevik.photocollage.R.id.ivEditBack) {
                // A photo that is already saved leaves at once. Otherwise the discard dialog asks,
                // and only its confirm finishes.
                if (this.isSaved) {
                    finish();
                    return;
                }
                ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder();
                confirmDialogBuilder.context = this;
                confirmDialogBuilder.callback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public final void onConfirm() {
                        EditImageActivity.this.finish();
                    }
                };
                confirmDialogBuilder.buildDiscardDialog();
                confirmDialogBuilder.show();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvSave) {
                // While any locked feature is in use, Save opens the purchase dialog and stops. A
                // successful purchase only refreshes the badge, and saving is not started from
                // here.
                if (isVipRequired()) {
                    showPurchaseDialog("Editor_Save_Vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            EditImageActivity.this.refreshVipBadge();
                        }
                    });
                    return;
                }
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).saveImage(true, 0, 0);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelCrop) {
                // Cancel leaves crop mode and resets the ratio to original before reloading from
                // imageUri. If imageUri is null the editor keeps whatever image it currently shows.
                toggleCropMode(false);
                // Cancel resets the ratio to original before the reload below, so reopening crop
                // starts with the original option selected.
                initCropOriginalView();
                EditorView editorView = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                Uri uri = this.imageUri;
                if (uri != null) {
                    editorView.setImageUri(uri);
                }
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvApplyCrop) {
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                // The bar is shown here, and this method does not hide it on the crop path.
                progressBar.setVisibility(View.VISIBLE);
                EditorView editorView2 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                // Keep the source format: PNG inputs stay PNG, everything else is saved as JPEG
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                // A format stored on the editor wins. Without one, the input uri's path decides,
                // and when there is no uri the default of JPEG stays.
                Bitmap.CompressFormat compressFormat2 = editorView2.compressFormat;
                if (compressFormat2 != null) {
                    compressFormat = compressFormat2;
                } else {
                    Uri inputUri = editorView2.imageUri;
                    if (inputUri != null) {
                        AppApplication instance = AppApplication.instance;
                        String imageAbsolutePath = AppUtils.getImageAbsolutePath(instance, inputUri);
                        if (!TextUtils.isEmpty(imageAbsolutePath) && imageAbsolutePath.toLowerCase().endsWith(".png")) {
                            compressFormat = Bitmap.CompressFormat.PNG;
                        }
                    }
                }
                // Quality 100 is passed for the crop output. Android ignores the quality value for
                // PNG. CropCallbackAdapter wraps the editor view to receive the outcome.
                editorView2.cropImageView.cropAndSaveImage(compressFormat, 100, new CropCallbackAdapter(editorView2));
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRotate90) {
                GestureCropImageView gestureCropImageView = ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).cropImageView;
                // Rotates 90 degrees about the centre of the crop rectangle, so the crop frame
                // stays where it is.
                gestureCropImageView.postRotate(90.0f, gestureCropImageView.cropRect.centerX(), gestureCropImageView.cropRect.centerY());
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatioOriginal) {
                // The original option reuses initCropOriginalView, which also removes the previous
                // highlight.
                initCropOriginalView();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio1x1) {
                // Reset the previously selected ratio button before highlighting the new one
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView = this.selectedCropIcon;
                    if (imageView != null) {
                        imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView = this.selectedCropText;
                    if (textView != null) {
                        textView.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // Each ratio button repeats the same three steps: remove the old highlight, send
                // its ratio (here 1 by 1, a square) to the editor, then highlight and remember the
                // new button.
                com.yalantis.ucrop.model.AspectRatio aVar = new com.yalantis.ucrop.model.AspectRatio("", 1.0f, 1.0f);
                EditorView editorView3 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView3.changeCropRatio(aVar);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView2 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop1x1);
                    imageView2.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView2 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop1x1);
                    textView2.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop1x1);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop1x1);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio4x5) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView3 = this.selectedCropIcon;
                    if (imageView3 != null) {
                        imageView3.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView3 = this.selectedCropText;
                    if (textView3 != null) {
                        textView3.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // 4 by 5 portrait ratio. For example, a crop 400 wide is 500 tall.
                com.yalantis.ucrop.model.AspectRatio aVar2 = new com.yalantis.ucrop.model.AspectRatio("", 4.0f, 5.0f);
                EditorView editorView4 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView4.changeCropRatio(aVar2);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView4 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x5);
                    imageView4.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView4 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x5);
                    textView4.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x5);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x5);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio2x1) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView5 = this.selectedCropIcon;
                    if (imageView5 != null) {
                        imageView5.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView5 = this.selectedCropText;
                    if (textView5 != null) {
                        textView5.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // 2 by 1 landscape ratio, where the width is twice the height. For example, 800
                // wide gives 400 tall.
                com.yalantis.ucrop.model.AspectRatio aVar3 = new com.yalantis.ucrop.model.AspectRatio("", 2.0f, 1.0f);
                EditorView editorView5 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView5.changeCropRatio(aVar3);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView6 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x1);
                    imageView6.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView6 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x1);
                    textView6.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x1);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x1);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio9x16) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView7 = this.selectedCropIcon;
                    if (imageView7 != null) {
                        imageView7.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView7 = this.selectedCropText;
                    if (textView7 != null) {
                        textView7.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // 9 by 16 portrait ratio. For example, 900 wide gives 1600 tall.
                com.yalantis.ucrop.model.AspectRatio aVar4 = new com.yalantis.ucrop.model.AspectRatio("", 9.0f, 16.0f);
                EditorView editorView6 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView6.changeCropRatio(aVar4);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView8 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop9x16);
                    imageView8.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView8 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop9x16);
                    textView8.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop9x16);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop9x16);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio16x9) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView9 = this.selectedCropIcon;
                    if (imageView9 != null) {
                        imageView9.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView9 = this.selectedCropText;
                    if (textView9 != null) {
                        textView9.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // 16 by 9 landscape ratio. For example, 1600 wide gives 900 tall.
                com.yalantis.ucrop.model.AspectRatio aVar5 = new com.yalantis.ucrop.model.AspectRatio("", 16.0f, 9.0f);
                EditorView editorView7 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView7.changeCropRatio(aVar5);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView10 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop16x9);
                    imageView10.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView10 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop16x9);
                    textView10.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop16x9);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop16x9);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio3x4) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView11 = this.selectedCropIcon;
                    if (imageView11 != null) {
                        imageView11.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView11 = this.selectedCropText;
                    if (textView11 != null) {
                        textView11.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // 3 by 4 portrait ratio. For example, 300 wide gives 400 tall.
                com.yalantis.ucrop.model.AspectRatio aVar6 = new com.yalantis.ucrop.model.AspectRatio("", 3.0f, 4.0f);
                EditorView editorView8 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView8.changeCropRatio(aVar6);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView12 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop3x4);
                    imageView12.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView12 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop3x4);
                    textView12.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop3x4);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop3x4);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio4x3) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView13 = this.selectedCropIcon;
                    if (imageView13 != null) {
                        imageView13.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView13 = this.selectedCropText;
                    if (textView13 != null) {
                        textView13.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // 4 by 3 landscape ratio. For example, 400 wide gives 300 tall.
                com.yalantis.ucrop.model.AspectRatio aVar7 = new com.yalantis.ucrop.model.AspectRatio("", 4.0f, 3.0f);
                EditorView editorView9 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView9.changeCropRatio(aVar7);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView14 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x3);
                    imageView14.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView14 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x3);
                    textView14.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x3);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x3);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio2x3) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView15 = this.selectedCropIcon;
                    if (imageView15 != null) {
                        imageView15.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView15 = this.selectedCropText;
                    if (textView15 != null) {
                        textView15.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // 2 by 3 portrait ratio. For example, 200 wide gives 300 tall.
                com.yalantis.ucrop.model.AspectRatio aVar8 = new com.yalantis.ucrop.model.AspectRatio("", 2.0f, 3.0f);
                EditorView editorView10 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView10.changeCropRatio(aVar8);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView16 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x3);
                    imageView16.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView16 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x3);
                    textView16.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x3);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x3);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlUndoPaint) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).paintView.undo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlRedoPaint) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).paintView.redo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlUndoMosaic) {
                EditorView mosaicEditorView = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                MosaicView mosaicView = mosaicEditorView.mosaicView;
                // Undo removes the newest stroke, rebuilds the mosaic from the strokes left and
                // redraws it. With no strokes, nothing happens.
                if (mosaicView.paths.size() > 0) {
                    List<PathStrokeState> list = mosaicView.paths;
                    list.remove(list.size() - 1);
                    mosaicView.rebuild();
                    mosaicView.invalidate();
                    // Nothing left to undo: let the editor disable its undo button
                    if (mosaicView.paths.size() == 0) {
                        MosaicView.OnMosaicChangedListener mosaicListener = mosaicView.mosaicListener;
                        // The editor's listener is told only when the mosaic view has its own
                        // listener set and the editor listener is not null.
                        if (mosaicListener != null) {
                            EditorView.EditorListener editorListener = mosaicEditorView.onEditorListener;
                            if (editorListener != null) {
                                editorListener.onHaveMosaicUndo(false);
                            }
                        }
                    }
                }
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlEffectBlur) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setEffectType(2);
                // Exactly one of the two effect icons is selected at a time. ivSelectedEffect is
                // left pointing at whichever effect icon is currently selected.
                ImageView imageView17 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectMosaic);
                imageView17.setSelected(false);
                ImageView imageView18 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectBlur);
                imageView18.setSelected(true);
                this.ivSelectedEffect = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectBlur);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlEffectMosaic) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setEffectType(1);
                ImageView imageView19 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectMosaic);
                imageView19.setSelected(true);
                ImageView imageView20 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectBlur);
                imageView20.setSelected(false);
                this.ivSelectedEffect = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectMosaic);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelMosaic) {
                setMosaicMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvApplyMosaic) {
                ProgressBar progressBar2 = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                progressBar2.setVisibility(View.VISIBLE);
                // Save the mosaic result in the background, then load the saved file back into the editor
                ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {
                    @Override
                    public final void subscribe(ObservableEmitter<String> emitter) {
                        EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                        // The mosaic result is saved with false as the second saveBitmap argument,
                        // while paint and cutout pass true.
                        String path = editorView.saveBitmap(editorView.mosaicView.getResultBitmap(), false);
                        emitter.onNext(path);
                    }
                };
                new ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        ProgressBar progressBar = (ProgressBar) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                        // The bar hides and mosaic mode closes even when the save returned null.
                        // In that case the editor keeps its current image.
                        progressBar.setVisibility(View.GONE);
                        EditImageActivity.this.setMosaicMode(false);
                        if (path != null) {
                            // Replacing imageUri with the saved mosaic file means a later Cancel on
                            // the crop screen reloads this mosaic result, not the image the
                            // activity was opened with.
                            EditImageActivity.this.imageUri = Uri.parse(path);
                            EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                            Uri uri = EditImageActivity.this.imageUri;
                            if (uri != null) {
                                editorView.setImageUri(uri);
                            }
                        }
                    }
                });
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlApplyFilter) {
                // A VIP-only filter preview cannot be applied. The purchase dialog opens and this
                // tap stops here. After a purchase, the listener only refreshes the Save badge.
                if (this.isAppFilterNeedVip) {
                    showPurchaseDialog("Editor_Filter_Vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            EditImageActivity.this.refreshVipBadge();
                        }
                    });
                    return;
                }
                // EditTask type 1 captures the GPU preview and saves it on an io thread.
                // EditTaskConsumer type 2 then closes filter mode and loads the saved file.
                EditTask task2 = new EditTask<>(1, this);
                new ObservableCreate<>(task2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTaskConsumer(2, this));
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelFilter) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setImageUri(((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).getImageUri());
                // The reload from the editor's own uri drops the preview. Clearing the VIP flag
                // keeps a cancelled VIP filter from blocking Save.
                this.isAppFilterNeedVip = false;
                setFilterMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelFlare) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setImageUri(((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).getImageUri());
                // The editor reloads its own uri so the flare overlay is dropped before flare mode
                // closes.
                setFlareMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlApplyFlare) {
                FlareScrollLayout flareScrollLayout = (FlareScrollLayout) _$_findCachedViewById(com.lormevik.photocollage.R.id.footerEditFlare);
                // A VIP flare blocks applying for non-VIP users. After a purchase, only the flare
                // list's VIP marks refresh.
                if (flareScrollLayout.isCurrentVip() && !AppUtils.isVip()) {
                    showPurchaseDialog("editor_flare_vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((FlareScrollLayout) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.footerEditFlare)).refreshVipUi();
                        }
                    });
                    return;
                }
                ProgressBar progressBar3 = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                progressBar3.setVisibility(View.VISIBLE);
                // EditTask type 2 saves the shown bitmap with the overlay on an io thread.
                // EditTaskConsumer type 0 closes flare mode and loads the result.
                EditTask task3 = new EditTask<>(2, this);
                new ObservableCreate<>(task3).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTaskConsumer(0, this));
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlAutoCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(DrawView.ACTION_AUTO);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout)).setColorFilter(0);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                // Auto and manual both lock the canvas again, so a zoom setting from the zoom tool
                // does not stay active.
                resetCutoutController();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlManualCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(DrawView.ACTION_MANUAL);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout)).setColorFilter(0);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                resetCutoutController();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlZoomCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(DrawView.ACTION_ZOOM);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout)).setColorFilter(0);
                // In zoom mode the cutout canvas may be panned and zoomed freely
                GestureFrameLayout gestureFrameLayout = (GestureFrameLayout) _$_findCachedViewById(com.lormevik.photocollage.R.id.gflCutoutLayout);
                GestureController controller = gestureFrameLayout.getController();
                Settings settings = controller.getSettings();
                // Zoom goes up to 4x with overzoom factor 2 while pinching. Double tap is enabled
                // with -1 as its zoom, and the overscroll distance is zero on both axes.
                settings.setMaxZoom(4.0f);
                settings.setDoubleTapZoom(-1.0f);
                settings.setPanEnabled(true);
                settings.setZoomEnabled(true);
                settings.setDoubleTapEnabled(true);
                settings.setOverscrollDistance(0.0f, 0.0f);
                settings.setOverzoomFactor(2.0f);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnUndoCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).undo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnRedoCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).redo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.ivCloseCutout) {
                toggleCutoutMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.ivConfirmCutout) {
                ProgressBar progressBar4 = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                progressBar4.setVisibility(View.VISIBLE);
                // EditTask type 0 saves the cutout bitmap on an io thread. EditTaskConsumer type 1
                // closes the cutout screen and loads the result.
                EditTask task4 = new EditTask<>(0, this);
                new ObservableCreate<>(task4).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTaskConsumer(1, this));
            }
        } catch (Throwable throwable) {
            // Checked throwables leave through rethrow without wrapping, so callers see the same
            // type that was thrown.
            throw EditImageActivity.<RuntimeException>rethrow(throwable);
        }
    }

    public static final class Placeholder {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view lookup below, because _$_findCachedViewById would
        // otherwise cache null for each id.
        setContentView(R.layout.activity_edit_image);

        // Null or empty when the activity is opened without a photo. The load block at the end is
        // then skipped.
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
        // The text container gets DrawTextListener. The keyboard observer below sends keyboard
        // events to a TextDataSetter built around the same container.
        DrawEditTextLayout dlEditorTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditorTextContainer);
        dlEditorTextContainer.listener = new DrawTextListener(this);
        new SoftKeyboardObserver(this).listener = new TextDataSetter(dlEditorTextContainer);
        ((TextSettingLayout) _$_findCachedViewById(R.id.llBottomTextSetting))
                .setOnTextSettingListener(new TextStyleListener(this, R.id.evPhoto, requestCodeFontShop, this::refreshVipBadge));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFlareAlpha))
                .setOnSeekBarChangeListener(new FlareAlphaListener(this));
        ((GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout))
                .setOnGlitchListener(new GlitchListener(this));
        ((SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto))
                .setOnTouchListener(new ImageTouchListener(this));
        ((DoubleExposureLayout) _$_findCachedViewById(R.id.llExposureLayout))
                .setOnGlitchListener(new ExposureActionListener(this));
        // LayoutReadyListener runs on global layout passes of the exposure view, once its size is
        // known.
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

        // DelayedInitRunnable runs 500 ms after onCreate, whether or not a photo was passed.
        new Handler().postDelayed(new DelayedInitRunnable(this), 500);

        if (!TextUtils.isEmpty(st)) {
            // The launch string is kept as imageUri, so cancel paths can reload the photo as it
            // was opened.
            Uri uri = imageUri = Uri.parse(st);
            // Only a path ending in .png in any case switches the output to PNG. For example,
            // IMG.PNG lowers to img.png and matches, while a .jpg path leaves outputFormat null.
            if (outputFormat == null) {
                String originPath = AppUtils.getImageAbsolutePath(AppApplication.appContext, uri);
                if (!TextUtils.isEmpty(originPath)) {
                    String originPathLower = originPath.toLowerCase();
                    boolean endsWithPNG = kotlin.text.StringsKt.endsWith(originPathLower, ".png", false);
                    if (endsWithPNG) {
                        outputFormat = Bitmap.CompressFormat.PNG;
                    }
                }
            }
            // The progress bar shows while the photo loads. PhotoLoadRunnable runs 150 ms later,
            // and EventPostRunnable runs after 1000 ms.
            _$_findCachedViewById(R.id.pbEditor).setVisibility(View.VISIBLE);
            new Handler().postDelayed(new PhotoLoadRunnable(this), 150);
            new Handler().postDelayed(EventPostRunnable.INSTANCE, 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the editor's view bitmap and dismisses any dialog still open. Everything runs in
        // one try, so a failure skips the remaining steps silently.
        super.onDestroy();

        try {
            EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            TransformImageView transformImageView = evPhoto.transformImageView;
            // Recycling is skipped when there is no transform view, no bitmap, or a bitmap that is
            // already recycled.
            if (transformImageView != null && transformImageView.getViewBitmap() != null
                    && !evPhoto.transformImageView.getViewBitmap().isRecycled()) {
                evPhoto.transformImageView.getViewBitmap().recycle();
            }
            // The change size, export and back dialogs are dismissed and their fields nulled. The
            // purchase dialogs are only dismissed.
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
            // The purchase dialog and the success dialog are dismissed only while they are
            // showing.
            if (vipPurchaseDialog != null && vipPurchaseDialog.isShowing()) {
                if (vipPurchaseDialog != null) {
                    vipPurchaseDialog.dismiss();
                }
            }
            if (purchaseSuccessDialog != null && purchaseSuccessDialog.isShowing()) {
                if (purchaseSuccessDialog != null) {
                    purchaseSuccessDialog.dismiss();
                }
            }
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).destroyed = true;
            ((FrameScrollLayout) _$_findCachedViewById(R.id.llBottomFrame)).destroyed = true;
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the innermost open tool, checked in a fixed order: crop, paint, mosaic,
        // filter, text settings, flare, glitch, exposure, adjust, cutout, then the sticker menu.
        // Every handled case returns true, so the system does not also finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In crop mode, Back does the same as the crop Cancel button: crop closes, the ratio
            // resets to original and imageUri is reloaded.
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
            // Paint is checked before mosaic and the others, so its sub panel handling runs first.
            if (paintShown) {
                BrushConfigLayout brushLayout = (BrushConfigLayout) _$_findCachedViewById(R.id.brushLayout);
                // When a brush sub panel is open, Back returns to the main paint panel. A second
                // Back then closes paint mode.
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
            // Like tvCancelFlare, Back reloads the editor's uri to drop the overlay and then
            // closes flare mode.
            if (flareShown) {
                EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                evPhoto.setImageUri(evPhoto.getImageUri());
                setFlareMode(false);
                return true;
            }
            // Glitch mode closes without a reload, because the editor view was only hidden during
            // glitch.
            if (glitchShown) {
                setGlitchMode(false);
                return true;
            }
            if (isExposureShown) {
                toggleExposurePanel(false);
                return true;
            }
            // The adjust panel closes first, then the editor reloads its uri so the adjusted
            // preview is dropped.
            if (isAdjustMode) {
                toggleAdjustMode(false);
                EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                evPhoto.setImageUri(evPhoto.getImageUri());
                return true;
            }
            if (isCutoutMode) {
                toggleCutoutMode(false);
                return true;
            }
            // Only the sticker menu is closed by Back. An open frame menu falls through to the
            // save check below.
            if (currentIndex == 0) {
                hideSubMenu();
                return true;
            }
            // With no tool open, a saved photo lets the default Back finish. Otherwise the discard
            // dialog asks first.
            if (isSaved) {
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

    public final void toggleExposurePanel(boolean show) {
        // Opening swaps the editor view for the double exposure view, fed with the original
        // bitmap. Closing restores the editor and clears every exposure bitmap and the album
        // title.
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
            // The editor view hides after both exposure targets have taken its original bitmap.
            _$_findCachedViewById(R.id.evPhoto).setVisibility(View.GONE);
            final TranslateAnimation exposureSlideAnim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            exposureSlideAnim.setDuration(500);
            _$_findCachedViewById(R.id.llExposureLayout).setVisibility(View.VISIBLE);
            _$_findCachedViewById(R.id.llExposureLayout).startAnimation(exposureSlideAnim);
            hideSubMenu();
        } else {
            // The flag clears first, so onKeyDown no longer routes Back here.
            isExposureShown = false;
            _$_findCachedViewById(R.id.llExposureLayout).setVisibility(View.GONE);
            _$_findCachedViewById(R.id.rlHeaderEdit).setVisibility(View.VISIBLE);
            _$_findCachedViewById(R.id.devExposure).setVisibility(View.GONE);
            _$_findCachedViewById(R.id.evPhoto).setVisibility(View.VISIBLE);
            DoubleExposureLayout llExposureLayout = (DoubleExposureLayout) _$_findCachedViewById(R.id.llExposureLayout);
            // All bitmap references are dropped and the title goes back to the albums label, so
            // the next opening starts without a second photo.
            llExposureLayout.setDstBitmap(null);
            llExposureLayout.setExposureImage(null);
            llExposureLayout.albumTitle.setText(R.string.albums);
            DoubleExposureView exposureDoubleView = (DoubleExposureView) _$_findCachedViewById(R.id.devExposure);
            exposureDoubleView.overlayBitmap = null;
            exposureDoubleView.baseBitmap = null;
            exposureDoubleView.invalidate();
            _$_findCachedViewById(R.id.vLineFooter).setVisibility(View.VISIBLE);
            _$_findCachedViewById(R.id.hsvEditorFooter).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the editor view and the GPU filter preview. Enabling feeds the original
     * image to givFilter and opens the filter panel. Disabling destroys the active GPU filter,
     * installs a plain ImageFilter and restores the editor view, header and footer.
     */
    public final void setFilterMode(boolean active) {
        if (active) {
            EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            evPhoto.setVisibility(View.GONE);
            final RelativeLayout rlGpuFilterView = (RelativeLayout) _$_findCachedViewById(R.id.rlGpuFilterView);
            Intrinsics.checkExpressionValueIsNotNull(rlGpuFilterView, "rlGpuFilterView");
            rlGpuFilterView.setVisibility(View.VISIBLE);

            EditorView evPhoto2 = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto2, "evPhoto");
            // When the editor already has its original bitmap, it feeds the GPU view at once.
            // Otherwise the decode below runs.
            Bitmap originalImageBitmap = evPhoto2.getOriginalImageBitmap();
            Bitmap img = originalImageBitmap;
            if (img != null) {
                GPUImageView givFilter = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
                EditorView evPhoto3 = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                Intrinsics.checkExpressionValueIsNotNull(evPhoto3, "evPhoto");
                givFilter.setImage(evPhoto3.getOriginalImageBitmap(), true);
            }
            else try {
                // No bitmap in the editor yet: decode it from the source uri off the main thread
                new ObservableCreate<>(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Bitmap> it) {
                        if (it == null) {
                            Intrinsics.checkNotNullParameter(null, "it");
                        }
                        // The decode uses imageUri, the last committed photo, converted to a file
                        // path.
                        String filePath = AppUtils.getFilePathByUri(imageUri);
                        Bitmap decodeBitmapFromFile = AppUtils.decodeBitmapFromFile(filePath);
                        it.onNext(decodeBitmapFromFile);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        Bitmap it = (Bitmap) obj;
                        if (it != null) {
                            ((GPUImageView) _$_findCachedViewById(R.id.givFilter)).setImage(it);
                        }

                    }
                });
            } catch (Exception exception) {
            }
            // filterSeekBarListenerSet stays true once set, so the seek bar listener is attached
            // only on the first entry into filter mode and reused afterwards.
            if (!this.filterSeekBarListenerSet) {
                AppCompatSeekBar sbFilterAdjust = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust);
                // FilterAdjustListener is created once and receives every strength change from the
                // seek bar.
                FilterAdjustListener filterAdjustListener = new FilterAdjustListener(this);
                sbFilterAdjust.setOnSeekBarChangeListener(filterAdjustListener);
                filterSeekBarListenerSet = true;
            }

            FilterScrollLayout footerEditFilter = (FilterScrollLayout) _$_findCachedViewById(R.id.footerEditFilter);
            // Each entry into filter mode resets the selection to the first item and the preview
            // to a plain ImageFilter, so a filter picked in an earlier session is not carried over.
            footerEditFilter.changeSelectIndex(0);
            GPUImageView givFilter = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
            ImageFilter normalFilter = new ImageFilter();
            givFilter.setFilter(normalFilter);
            footerEditFilter = (FilterScrollLayout) _$_findCachedViewById(R.id.footerEditFilter);
            // filterClickListener handles every later pick in the strip.
            footerEditFilter.initFilters(filterClickListener);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llBottomEditFilter = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFilter);
            llBottomEditFilter.setVisibility(View.VISIBLE);
            this.hideSubMenu();
            filterShown = true;
        } else {
            // The strength row hides on exit, so it is not left showing when filter mode opens
            // again at index 0.
            LinearLayout llFilterAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFilterAdjust);
            llFilterAdjust.setVisibility(View.GONE);
            RelativeLayout rlGpuFilterView2 = (RelativeLayout) _$_findCachedViewById(R.id.rlGpuFilterView);
            Intrinsics.checkExpressionValueIsNotNull(rlGpuFilterView2, "rlGpuFilterView");
            rlGpuFilterView2.setVisibility(View.GONE);
            final EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            evPhoto.setVisibility(View.VISIBLE);
            GPUImageView givFilter = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
            Intrinsics.checkExpressionValueIsNotNull(givFilter, "givFilter");
            // The current GPU filter is destroyed before being replaced by a plain ImageFilter. The null
            // check covers a view that never had a filter set.
            if (givFilter.getFilter() != null) {
                GPUImageView givFilter1 = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
                givFilter1.getFilter().destroy();
            }
            GPUImageView givFilter2 = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
            ImageFilter clearFilter = new ImageFilter();
            givFilter2.setFilter(clearFilter);
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            LinearLayout llBottomEditFilter = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFilter);
            Intrinsics.checkExpressionValueIsNotNull(llBottomEditFilter, "llBottomEditFilter");
            llBottomEditFilter.setVisibility(View.GONE);
            filterShown = false;
        }

    }

    /**
     * Enable or disable flare mode
     *
     * @param enable enable or disable
     */
    public final void setFlareMode(boolean enable) {
        if (enable) {
            FlareScrollLayout footerEditFlare = (FlareScrollLayout) _$_findCachedViewById(R.id.footerEditFlare);
            // The flare strip gets flareChangedListener, which reloads the overlay on each pick.
            footerEditFlare.initFlares(this.flareChangedListener);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llBottomEditFlare = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFlare);
            Intrinsics.checkExpressionValueIsNotNull(llBottomEditFlare, "llBottomEditFlare");
            llBottomEditFlare.setVisibility(View.VISIBLE);
            FlareScrollLayout footerEditFlare2 = (FlareScrollLayout) _$_findCachedViewById(R.id.footerEditFlare);
            // The strip is given the same listener a second time after the panel becomes visible.
            footerEditFlare2.initFlares(this.flareChangedListener);
            hideSubMenu();
            this.flareShown = true;
        } else {
            // Leaving flare mode restores the main footer and header. flareChangedListener and the
            // flare list are left as they are.
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            LinearLayout llBottomEditFlare = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFlare);
            Intrinsics.checkExpressionValueIsNotNull(llBottomEditFlare, "llBottomEditFlare");
            llBottomEditFlare.setVisibility(View.GONE);
            this.flareShown = false;
        }

    }

    public final void setGlitchMode(boolean enable) {
        if (enable) {
            // The flag is set before any view changes, so setTextEditMode sees glitch as open and
            // keeps the footer hidden.
            this.glitchShown = true;
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter, "vLineFooter");
            vLineFooter.setVisibility(View.GONE);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llGlitchEditor = (LinearLayout) _$_findCachedViewById(R.id.llGlitchEditor);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchEditor, "llGlitchEditor");
            llGlitchEditor.setVisibility(View.VISIBLE);
            SurfaceFitView sfvGlitchPhoto = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);
            Intrinsics.checkExpressionValueIsNotNull(sfvGlitchPhoto, "sfvGlitchPhoto");
            sfvGlitchPhoto.setVisibility(View.VISIBLE);
            SurfaceFitView sfvGlitchPhoto2 = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);
            Intrinsics.checkExpressionValueIsNotNull(sfvGlitchPhoto2, "sfvGlitchPhoto");
            sfvGlitchPhoto2.setRenderMode(1);

            // Anim open Glitch
            TranslateAnimation animationApperGlitchMenu = new TranslateAnimation( Animation.RELATIVE_TO_SELF,    // fromXType
                    0,   // fromXValue
                    Animation.RELATIVE_TO_SELF,    // toXType
                    0,   // toXValue
                    Animation.RELATIVE_TO_SELF,    // fromYType
                    1,   // fromYValue
                    Animation.RELATIVE_TO_SELF,    // toYType
                    0); // toYValue

            animationApperGlitchMenu.setDuration(500);
            GlitchAdapterLayout llGlitchListLayout = (GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchListLayout, "llGlitchListLayout");
            llGlitchListLayout.setVisibility(View.VISIBLE);
            GlitchAdapterLayout llGlitchListLayout2 = (GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout);
            llGlitchListLayout2.startAnimation(animationApperGlitchMenu);
            this.hideSubMenu();
        } else {
            this.glitchShown = false;
            SurfaceFitView sfvGlitchPhoto2 = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);

            // The renderer is told its surface is gone before the view hides. A null renderer
            // skips this step.
            if (sfvGlitchPhoto2.renderer != null)
                sfvGlitchPhoto2.renderer.onSurfaceDestroyed();

            LinearLayout llGlitchEditor = (LinearLayout) _$_findCachedViewById(R.id.llGlitchEditor);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchEditor, "llGlitchEditor");
            llGlitchEditor.setVisibility(View.GONE);
            final EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            evPhoto.setVisibility(View.VISIBLE);
            SurfaceFitView sfvGlitchPhoto3 = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);
            Intrinsics.checkExpressionValueIsNotNull(sfvGlitchPhoto3, "sfvGlitchPhoto");
            sfvGlitchPhoto3.setVisibility(View.GONE);
            GlitchAdapterLayout llGlitchListLayout3 = (GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchListLayout3, "llGlitchListLayout");
            llGlitchListLayout3.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter, "vLineFooter");
            vLineFooter.setVisibility(View.VISIBLE);
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
        }

    }

    public final void playGlitchHandAnimation(int type) {
        // Types other than 0 and 14 show the moving-hand hint and restart the first animation. The
        // second one follows through the listener set in footerItemClick. Types 0 and 14 hide the
        // hint.
        if (type != 0 && type != 14) {
            RelativeLayout rlGlitchMoveHand = (RelativeLayout) _$_findCachedViewById(R.id.rlGlitchMoveHand);
            Intrinsics.checkExpressionValueIsNotNull(rlGlitchMoveHand, "rlGlitchMoveHand");
            rlGlitchMoveHand.setVisibility(View.VISIBLE);
            Animation handAnim = this.glitchHandAnim1;
            if(handAnim != null) {
                // Both animations are reset, so a replay starts from the beginning rather than
                // from where it stopped.
                handAnim.reset();
            }

            handAnim = glitchHandAnim2;
            if(handAnim != null) {
                handAnim.reset();
            }

            LinearLayout lnHandGlitch = (LinearLayout) _$_findCachedViewById(R.id.lnHandGlitch);
            Intrinsics.checkExpressionValueIsNotNull(lnHandGlitch, "lnHandGlitch");
            lnHandGlitch.setVisibility(View.VISIBLE);
            LinearLayout lnHandGlitch2 = (LinearLayout) _$_findCachedViewById(R.id.lnHandGlitch);
            Intrinsics.checkExpressionValueIsNotNull(lnHandGlitch2, "lnHandGlitch");
            // The first animation is attached to the hand layout before start, so it plays on that
            // view.
            lnHandGlitch2.setAnimation(this.glitchHandAnim1);
            handAnim = glitchHandAnim1;
            if(handAnim != null) {
                handAnim.start();
            }

        } else {
            final RelativeLayout rlGlitchMoveHand2 = (RelativeLayout) _$_findCachedViewById(R.id.rlGlitchMoveHand);
            Intrinsics.checkExpressionValueIsNotNull(rlGlitchMoveHand2, "rlGlitchMoveHand");
            rlGlitchMoveHand2.setVisibility(View.GONE);
        }
    }

    /**
     * Mosaic mode enable or disable
     *
     * @param enable true to enable or false to disable
     */
    public final void setMosaicMode(boolean enable) {
        if (enable) {
            final LinearLayout llBottomMosaic = (LinearLayout) _$_findCachedViewById(R.id.llBottomMosaic);
            Intrinsics.checkExpressionValueIsNotNull(llBottomMosaic, "llBottomMosaic");
            llBottomMosaic.setVisibility(View.VISIBLE);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            // The mosaic effect button is marked selected only while ivSelectedEffect is null.
            if (ivSelectedEffect == null) {
                final ImageView ivEffectMosaic = (ImageView) _$_findCachedViewById(R.id.ivEffectMosaic);
                Intrinsics.checkExpressionValueIsNotNull(ivEffectMosaic, "ivEffectMosaic");
                ivEffectMosaic.setSelected(true);
            }
            hideSubMenu();
            mosaicShown = true;
        } else {
            final LinearLayout llBottomMosaic2 = (LinearLayout) _$_findCachedViewById(R.id.llBottomMosaic);
            Intrinsics.checkExpressionValueIsNotNull(llBottomMosaic2, "llBottomMosaic");
            llBottomMosaic2.setVisibility(View.GONE);
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            ImageView ivUndoMosaic = (ImageView) _$_findCachedViewById(R.id.ivUndoMosaic);
            // Undo is greyed and disabled on exit, since the strokes are cleared further down.
            int color = ResourceUtils.getColor(R.color.buttonDisable);
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            ivUndoMosaic.setImageTintList(colorStateList);
            ImageView ivUndoMosaic2 = (ImageView) _$_findCachedViewById(R.id.ivUndoMosaic);
            Intrinsics.checkExpressionValueIsNotNull(ivUndoMosaic2, "ivUndoMosaic");
            ivUndoMosaic2.setEnabled(false);
            mosaicShown = false;
        }
        EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
        // Opening shows the mosaic layer over hidden base and mask layers. Closing restores the
        // base layer and frees the mosaic bitmaps and strokes.
        if (enable) {
            evPhoto.mosaicView.setVisibility(View.VISIBLE);
            evPhoto.baseView.setVisibility(View.GONE);
            evPhoto.maskView.setVisibility(View.GONE);
            if(evPhoto.transformImageView != null && evPhoto.transformImageView.getViewBitmap() != null) {
                MosaicView mosaicView = evPhoto.mosaicView;
                Bitmap viewBitmap = evPhoto.transformImageView.getViewBitmap();
                // The mosaic works on a mutable ARGB_8888 copy of the view bitmap, so strokes
                // never change the bitmap on display.
                mosaicView.mosaicBitmap = viewBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // gridSize is the copy's height divided by 5 and then by the screen density. For
                // example, height 1500 at density 3.0 gives 1500 / 5 = 300, and 300 / 3.0 = 100.
                mosaicView.gridSize = (int) (mosaicView.mosaicBitmap.getHeight() / 5
                        / Resources.getSystem().getDisplayMetrics().density);
                mosaicView.requestLayout();
            }
        } else {
            evPhoto.mosaicView.setVisibility(View.GONE);
            evPhoto.baseView.setVisibility(View.VISIBLE);
            MosaicView mosaicView = evPhoto.mosaicView;
            // Each bitmap is recycled only when present and not already recycled, so closing twice
            // does not recycle twice.
            if (mosaicView.srcBitmap != null && !mosaicView.srcBitmap.isRecycled()) {
                mosaicView.srcBitmap.recycle();
            }
            if (mosaicView.mosaicBitmap != null && !mosaicView.mosaicBitmap.isRecycled()) {
                mosaicView.mosaicBitmap.recycle();
            }
            // Strokes and saved path states are cleared, so the next session starts with an empty
            // undo history.
            mosaicView.paths.clear();
            if (mosaicView.pathStates != null && mosaicView.pathStates.size() > 0) {
                mosaicView.pathStates.clear();
            }
        }
    }


    public final void setTextEditMode(boolean mode) {
        // Opening shows the text entry layer over a hidden footer and header. Closing hides it,
        // and the footer and header come back only when filter and glitch mode are both closed.
        if (mode) {
            RelativeLayout textContainer = (DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer);
            textContainer.setVisibility(View.VISIBLE);
            HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            footer.setVisibility(View.GONE);
            RelativeLayout header = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
            // INVISIBLE rather than GONE keeps the header's space in the layout.
            header.setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer)).onShow(true);
            textEditShown = true;
        } else {
            RelativeLayout textBlock = (DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer);
            textBlock.setVisibility(View.GONE);
            ((DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer)).onShow(false);
            // Filter and glitch own the header and footer while they are open, so closing text
            // entry leaves them hidden.
            if (!filterShown && !glitchShown) {
                HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
                // The footer stays hidden while the text setting panel is open, because that panel
                // replaces it.
                footer.setVisibility(textSettingShown ? View.GONE : View.VISIBLE);
                RelativeLayout tools = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
                tools.setVisibility(View.VISIBLE);
            }
            textEditShown = false;
        }
    }

    public final void setTextSettingMode(boolean mode) {
        if (mode) {
            textSettingShown = true;
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            vLineFooter.setVisibility(View.GONE);
            HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            hsvEditorFooter.setVisibility(View.GONE);
            // Slide the text settings panel up from the bottom
            TranslateAnimation slideUp = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            slideUp.setDuration(500L);
            LinearLayout llBottomTextSetting = (TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting);
            llBottomTextSetting.setVisibility(View.VISIBLE);
            ((TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting)).startAnimation(slideUp);
            ((TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting)).setVip(AppUtils.isVip());
            // The sub menu is hidden so stickers or frames do not overlap the settings panel.
            hideSubMenu();
        } else {
            // Closing brings back the footer and its line and calls close on the settings panel.
            textSettingShown = false;
            LinearLayout llBottomTextSetting = (TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting);
            llBottomTextSetting.setVisibility(View.GONE);
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            vLineFooter.setVisibility(View.VISIBLE);
            HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            hsvEditorFooter.setVisibility(View.VISIBLE);
            ((TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting)).close();
        }
    }

    /**
     * To open/close paint panel
     */
    public final void setPaintMode(boolean mode) {
        if (mode) {
            HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            footer.setVisibility(View.GONE);
            LinearLayout bottomPaint = (LinearLayout) this._$_findCachedViewById(R.id.llBottomPaint);
            bottomPaint.setVisibility(View.VISIBLE);
            RelativeLayout header = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
            header.setVisibility(View.GONE);
            ((BrushConfigLayout) this._$_findCachedViewById(R.id.brushLayout)).showPaintPanel();
            // The brush panel is given the image area height.
            BrushConfigLayout brushLayout = (BrushConfigLayout) this._$_findCachedViewById(R.id.brushLayout);
            EditorView editorView = (EditorView) this._$_findCachedViewById(R.id.evPhoto);
            brushLayout.setBitmapHeight(editorView.getAreaImageHeight());
            ((BrushConfigLayout) this._$_findCachedViewById(R.id.brushLayout)).setOnBrushConfigChangeListener(new BrushConfigLayout.OnBrushConfigChangeListener() {
                @Override
                public void onEndChange() {
                    RelativeLayout sizeShow = (RelativeLayout) EditImageActivity.this._$_findCachedViewById(R.id.rlBrushSizeShow);
                    sizeShow.setVisibility(View.GONE);
                }

                @Override
                public void onApplyPaint() {
                    // Applying shows the progress bar, saves the drawing off the main thread, then
                    // closes paint mode and reloads the saved file.
                    ProgressBar progressBar = (ProgressBar) EditImageActivity.this._$_findCachedViewById(R.id.pbEditor);
                    progressBar.setVisibility(View.VISIBLE);
                    // Save the drawing off the main thread, then reload the result into the editor
                    ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(ObservableEmitter<String> emitter) {
                            EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto);
                            // The drawing is saved with true as the second saveBitmap argument.
                            String path = editorView.saveBitmap(editorView.paintView.getDrawBitmap(), true);
                            emitter.onNext(path);
                        }
                    };
                    Observable<String> paint = new ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                    Consumer<String> onSaved = new Consumer<String>() {
                        @Override
                        public final void accept(String it) throws Exception {
                            // Paint mode closes and the bar hides even when the path is null. In
                            // that case the editor keeps its current photo.
                            EditImageActivity.this.setPaintMode(false);
                            ProgressBar bar = (ProgressBar) EditImageActivity.this._$_findCachedViewById(R.id.pbEditor);
                            bar.setVisibility(View.GONE);
                            if (it != null) {
                                EditImageActivity.this.imageUri = Uri.parse(it);
                                EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto);
                                Uri uri = EditImageActivity.this.imageUri;
                                if (uri != null) {
                                    editorView.setImageUri(uri);
                                }
                            }
                        }
                    };

                    paint.subscribe(onSaved);
                }

                @Override
                public void onRedo() {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).paintView.redo();
                }

                @Override
                public void onCancelPaint() {
                    PaintDrawView paintView = ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).paintView;
                    // Cancel drops every stroke and every undone stroke before closing, so nothing
                    // drawn is kept.
                    paintView.drawPaths.clear();
                    paintView.undonePaths.clear();
                    EditImageActivity.this.setPaintMode(false);
                }

                @Override
                public void onUndo() {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).paintView.undo();
                }

                @Override
                public void onSizeChanged(int size) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setPaintSize(size);
                    // The preview circle is the size plus 10 each way, centred, where rule 13 is
                    // RelativeLayout.CENTER_IN_PARENT. For example, size 30 gives 40 by 40.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size + 10, size + 10);
                    params.addRule(13);
                    View brushSize = EditImageActivity.this._$_findCachedViewById(R.id.rlBrushSize);
                    brushSize.setLayoutParams(params);
                }

                @Override
                public void onStartChange() {
                    RelativeLayout sizeShow = (RelativeLayout) EditImageActivity.this._$_findCachedViewById(R.id.rlBrushSizeShow);
                    sizeShow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVipItemClick(String name) {
                    EditImageActivity.this.showPurchaseDialog("edit_draw_" + name, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((BrushConfigLayout) EditImageActivity.this._$_findCachedViewById(R.id.brushLayout)).showVipUi();
                        }
                    });
                }

                @Override
                public void onChangeBrushType(int index) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setBrushType(index);
                }

                @Override
                public void onChangeLineType(int index) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setLineType(index);
                }

                @Override
                public void onChangeImageType(int index) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setImageType(index);
                }

                @Override
                public void onColorChanged(int color) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setPaintColor(color);
                }
            });
            ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).setEnableGesture(false);
            // The editor takes the panel's current colour and size on each entry, so the first
            // stroke matches the panel.
            EditorView colorTarget = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            BrushConfigLayout colorSource = (BrushConfigLayout) _$_findCachedViewById(R.id.brushLayout);
            colorTarget.setPaintColor(colorSource.getCurrentBrushColor());
            EditorView sizeTarget = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            BrushConfigLayout sizeSource = (BrushConfigLayout) _$_findCachedViewById(R.id.brushLayout);
            sizeTarget.setPaintSize(sizeSource.getCurrentBrushSize());
            // With gestures off just above, touches on the editor draw rather than move the photo.
            this.hideSubMenu();
            this.paintShown = true;
        } else {
            // Closing shows the footer and header again and turns editor gestures back on.
            HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            footer.setVisibility(View.VISIBLE);
            LinearLayout bottomPaint = (LinearLayout) this._$_findCachedViewById(R.id.llBottomPaint);
            bottomPaint.setVisibility(View.GONE);
            RelativeLayout header = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
            header.setVisibility(View.VISIBLE);
            ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).setEnableGesture(true);
            this.paintShown = false;
        }

        // Swap the drawing layer and the photo layer
        EditorView editorView = (EditorView) this._$_findCachedViewById(R.id.evPhoto);
        // Only one of the paint and photo layers is visible at a time, and paintEnabled follows
        // the paint layer.
        if (mode) {
            editorView.paintView.setVisibility(View.VISIBLE);
            editorView.photoView.setVisibility(View.GONE);
            editorView.paintView.paintEnabled = true;
        } else {
            editorView.paintView.setVisibility(View.GONE);
            editorView.photoView.setVisibility(View.VISIBLE);
            editorView.paintView.paintEnabled = false;
        }
    }


    /**
     * @param id The purchase source key.
     * @param listener Called after a successful purchase.
     */
    public final void showPurchaseDialog(final String id, final VipPurchaseDialog.PurchaseSuccessDoneListener listener) {
        // Each call builds a new dialog and replaces the one held in vipPurchaseDialog.
        vipPurchaseDialog = new VipPurchaseDialog(this, new VipPurchaseDialog.PurchaseCallback() {
            @Override
            public void onPurchaseSuccess() {
                // The success dialog is stored so onDestroy can dismiss it if it is still showing.
                purchaseSuccessDialog = new PurchaseSuccessDialog(EditImageActivity.this);
                Dialog successDialog = (Dialog) purchaseSuccessDialog;
                if (successDialog != null) {
                    successDialog.show();
                }
                // The caller's listener runs after the success dialog is shown, for example to
                // refresh the Save badge or a VIP panel.
                listener.onPurchaseSuccessDone();
            }
            }, id);

        if (vipPurchaseDialog != null) {
            vipPurchaseDialog.show();
        }
    }


    /**  Switch the sub menu panel   */
    public final void switchSubMenu(int index) {
        // Tapping the menu already open closes it. Otherwise the open panel hides, the new panel
        // slides in, and the container shows with currentIndex set.
        ObjectAnimator animatorShow = null;
        if (currentIndex == index) {
            hideSubMenu();
        } else {
            // The previous panel is hidden first, so only one sub menu panel is visible.
            if (currentIndex > -1) {
                View previous = getSubMenuView(currentIndex);
                previous.setVisibility(View.GONE);
            }

            if (index == 0) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).initStickers();
                // Stickers slide up from 120 dp below their place over 300 ms.
                float offsetY = AppUtils.dpToPx(120);
                animatorShow = ObjectAnimator.ofFloat(getSubMenuView(index), "translationY", offsetY, 0.0F);
                animatorShow.setDuration(300L);
                animatorShow.start();
            } else if (index == frameSubMenuIndex) {
                ((FrameScrollLayout) _$_findCachedViewById(R.id.llBottomFrame)).initFrames(this.frameCallback);
                float screenWidth = AppUtils.getScreenWidth();
                // Frames slide in from one screen width to the left over 500 ms.
                animatorShow = ObjectAnimator.ofFloat(getSubMenuView(index), "translationX", -screenWidth, 0.0F);
                animatorShow.setDuration(500L);
                animatorShow.start();
            }
            // The container and panel become visible after the animation starts, and currentIndex
            // records which panel is open.
            getSubMenuView(index).setVisibility(View.VISIBLE);
            LinearLayout subMenu = (LinearLayout) _$_findCachedViewById(R.id.llFooterSubMenu);
            subMenu.setVisibility(View.VISIBLE);
            currentIndex = index;
        }
    }

    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        // A miss calls findViewById and caches the result. A null result is cached too but treated
        // as a miss, so the next call looks it up again.
        if (null == view) {
            view = this.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    // Throws a throwable on unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged without a cast check. The
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) throwable;
    }

    /**
     * Saves the result of a tool in the background and emits the saved path: 0 the cutout, 1 the
     * filter preview, 2 the flare preview.
     */
    public static final class EditTask<T> implements ObservableOnSubscribe<String> {
        public final int type;
        public final EditImageActivity activity;

        public EditTask(int type, EditImageActivity activity) {
            this.type = type;
            this.activity = activity;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) {
            // The work runs on the io thread chosen by the subscriber.
            EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
            String path;
            // Type 0 saves the cutout bitmap with true.
            if (type == 0) {
                path = evPhoto.saveBitmap(((DrawView) activity._$_findCachedViewById(R.id.dvCutout)).getCutoutBitmap(), true);
            } else if (type == 1) {
                path = evPhoto.saveBitmap(((GPUImageView) activity._$_findCachedViewById(R.id.givFilter)).capture(), true);
            } else {
                // Any type other than 0 and 1 saves the shown bitmap with false.
                path = evPhoto.saveBitmap(evPhoto.getShowBitmap(), false);
            }
            // RxJava 2 rejects null items in onNext, so a null path goes out as an empty string,
            // which EditTaskConsumer skips.
            emitter.onNext(path != null ? path : "");
        }
    }

    /**
     * Closes the tool and loads its saved result into the editor: 2 filter, 0 flare, 1 cutout.
     */
    public static final class EditTaskConsumer implements Consumer<String> {
        public final int type;
        public final EditImageActivity activity;

        public EditTaskConsumer(int type, EditImageActivity activity) {
            this.type = type;
            this.activity = activity;
        }

        @Override
        public void accept(String path) {
            // The progress bar hides and the tool closes even when the save produced no path.
            activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE);
            if (type == 2) {
                activity.isAppFilterNeedVip = false;
                activity.setFilterMode(false);
            } else if (type == 0) {
                activity.setFlareMode(false);
            } else {
                activity.toggleCutoutMode(false);
            }
            // An empty path keeps the editor and imageUri as they were. A saved path becomes
            // imageUri and is reloaded.
            if (!TextUtils.isEmpty(path)) {
                activity.imageUri = Uri.parse(path);
                ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageUri(activity.imageUri);
            }
        }
    }

    /**
     * Decodes the image file of a type 1 frame.
     */
    public static final class FrameBitmapObservable<T> implements ObservableOnSubscribe<Bitmap> {
        public final FrameBean frameBean;

        public FrameBitmapObservable(FrameBean frameBean) {
            this.frameBean = frameBean;
        }

        @Override
        public void subscribe(ObservableEmitter<Bitmap> emitter) {
            // decodeFile returns null when the file is missing or cannot be decoded. In that case
            // nothing is emitted.
            Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(frameBean.packagePath);
            if (bitmap != null) emitter.onNext(bitmap);
        }
    }

    /**
     * Reward of the back (sticker unlock) ad: unlocks the sticker chosen in the unlock dialog and
     * drops the used ad, since a rewarded ad shows only once.
     */
    public static final class BackAdListener implements OnUserEarnedRewardListener {
        public final EditImageActivity activity;

        public BackAdListener(EditImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            ((StickerScrollLayout) activity._$_findCachedViewById(R.id.llStickers)).unlockVipSticker();
            // The dialog is dismissed only when it is still showing.
            if (activity.backDialog != null && activity.backDialog.isShowing()) {
                activity.backDialog.dismiss();
            }
            // The used ad is dropped, so loadBackAd can load a new one.
            activity.backAd = null;
        }
    }

    /**
     * Results of the editor view: a saved photo goes to the share screen and is this screen's
     * result; a crop is loaded as the new photo; the mosaic undo button follows the strokes.
     */
    public static final class EditorListener implements EditorView.EditorListener {
        public final EditImageActivity activity;

        public EditorListener(EditImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void closeLoading() {
            activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE);
        }

        @Override
        public void onSaveSuccess(String path, boolean savedInPublic) {
            // A photo saved in public storage opens the share screen by uri. Otherwise the share
            // screen gets the path with 1, and the file is scanned into the media store.
            if (savedInPublic) {
                SharePhotoActivity.startUri(activity, path);
            } else {
                SharePhotoActivity.start(activity, path, 1);
                AppUtils.scanFile(path);
            }
            // RESULT_OK tells the launcher that a photo was saved, and isSaved lets Back leave
            // without asking.
            activity.setResult(RESULT_OK);
            activity.isSaved = true;
        }

        @Override
        public void onCropSuccess(Uri uri) {
            // A successful crop hides the bar, closes the crop bar, and makes the cropped file
            // both imageUri and the shown photo.
            activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE);
            activity.toggleCropMode(false);
            activity.imageUri = uri;
            ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageUri(uri);
        }

        @Override
        public void onCropFail(Throwable t) {
            // A failed crop hides the bar and closes crop mode. imageUri and the shown photo are
            // not changed.
            activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE);
            activity.toggleCropMode(false);
        }

        @Override
        public void onHaveMosaicUndo(boolean hasUndo) {
            ImageView ivUndoMosaic = (ImageView) activity._$_findCachedViewById(R.id.ivUndoMosaic);
            // A null tint list removes the grey tint while undo is possible. The disable colour
            // comes back once no strokes remain.
            ivUndoMosaic.setImageTintList(hasUndo ? null : ColorStateList.valueOf(ResourceUtils.getColor(R.color.buttonDisable)));
            ivUndoMosaic.setEnabled(hasUndo);
        }
    }
}
