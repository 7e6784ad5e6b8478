package com.lormevik.photocollage.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.frame.PhotoFrameView;
import com.lormevik.photocollage.module.gpuimage.GPUImageView;
import com.lormevik.photocollage.widget.StickerView;
import app.ui.callback.LookupFilterLoader;
import app.ui.callback.EditFilterConsumer;
import app.ui.callback.AssetBitmapLoader;
import app.ui.callback.FrameSetConsumer;
import app.ui.callback.DrawItemLoader;
import app.ui.callback.EditFrameConsumer;
import app.ui.callback.BitmapByIdObservable;
import app.ui.callback.EditBitmapConsumer;
import app.ui.callback.BaseActivity;
import app.photo.editor.bean.FilterBean;
import app.photo.editor.bean.BackgroundStyle;
import app.photo.editor.bean.FrameBean;
import app.ui.dialog.ChangeSizeDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.filter.FilterManager;
import app.photo.editor.module.filter.adapter.FilterAdapter;
import app.util.AppUtils;
import app.photo.editor.module.tools.EditHelper;
import app.photo.editor.module.tools.FrameAdjuster;
import app.photo.editor.module.gpu.filter.ImageFilter;
import app.photo.editor.module.flare.listener.OnFlareChangedListener;
import app.util.FileUtils;

import i0.f;
import i0.p.c.p;
import java.util.HashMap;
import java.util.List;

/**
 * 照片编辑界面
 */
public final class EditImageActivity extends BaseActivity implements View.OnClickListener {

    public static final class Companion {}

    public static final int COMPANION = 0;

    public final int footerHeightA = 257;
    public final int requestCodeB = 2021;

    public final int panelMinHeight = 2022;

    public final int footerHeight = 2023;

    public final int requestCodeAddImage = 2024;

    public final int cutoutPadding = 2024;

    public final int requestCodeBilling = 2025;

    public final int maxCropRatioIndex = 2026;

    public final int requestCodeF = 2027;

    public final int requestCodeBrushVip = 2028;

    public int currentIndex = -1;

    public final int defaultStep = 1;
    public FrameAdjuster frameAdjuster = new FrameAdjuster();

    public boolean isFlagX = false;
    public boolean isFlagY = false;
    public boolean isFlagO = false;
    public boolean isFlagP = false;
    public boolean isAdjustMode = false;
    public boolean isFlagR = false;

    public boolean isCropping = false;
    public boolean isCutoutMode = false;
    public boolean glitchShown = false;
    public boolean filterShown = false;
    public boolean flareShown = false;

    public ImageView ivFlare;
    public boolean colorChanged = false;
    public boolean isSaved = false;
    public boolean isAppFilterNeedVip = false;

    public Uri imageUri;

    public StickerView currentSticker; // 当前被点击的sticker

    /**
     * 裁剪按钮默认图标与文字
     */
    public ImageView cropOriginalIcon;
    public TextView cropOriginalText;

    public UnlockAdsDialog unlockAdsDialog;
    public UnlockAdsDialog backDialog;
    public RewardedAd rewardAd;
    public RewardedAd exportAd;
    public boolean isRewardAdLoading;
    public boolean isRewardAdLoaded;
    public boolean isExportAdLoading;
    public boolean isPendingAdShow;
    public EditHelper editHelper;
    public Animation animationIn;
    public Animation animationOut;
    public Bitmap.CompressFormat compressFormat;
    public ChangeSizeDialog changeSizeDialog;
    public VipPurchaseDialog vipPurchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    public HashMap _$_findViewCache;

    public OnFlareChangedListener flareData =
        new OnFlareChangedListener() {
            @Override
            public void onChanged(int type) {
                // Type 0 means no flare, so the strength panel is hidden. Any other type shows it.
                if (type == 0) {
                    LinearLayout llFlareAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFlareAdjust);
                    llFlareAdjust.setVisibility(View.GONE);
                } else {
                    LinearLayout llFlareAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFlareAdjust);
                    llFlareAdjust.setVisibility(View.VISIBLE);
                }
                AppCompatSeekBar sbFlareAlpha = (AppCompatSeekBar)_$_findCachedViewById(R.id.sbFlareAlpha);
                sbFlareAlpha.setProgress(80);
                FlareScrollLayout footerEditFlare = (FlareScrollLayout)_$_findCachedViewById(R.id.footerEditFlare);
                footerEditFlare.setCurrentIndex(type);
                // Reapplies the flare at alpha 204, which is 80% of 255 and matches the seek bar
                // just reset to 80, so every flare change starts at that opacity.
                _access$changeFlareBitmap(EditImageActivity.this, type, 204);
            }
        };

    public FilterAdapter.OnFilterClickListener filterData =
        new FilterAdapter.OnFilterClickListener() {
            @Override
            public void onChange(int index, FilterBean filterBean) {
                FilterScrollLayout footerEditFilter = (FilterScrollLayout)_$_findCachedViewById(R.id.footerEditFilter);
                // Tapping the filter that is already selected does nothing, so the image is not
                // reprocessed and the tap is not logged again.
                if (footerEditFilter.getCurrentSelectIndex() == index) return;
                FilterAdapter filterAdapter = ((FilterScrollLayout)_$_findCachedViewById(R.id.footerEditFilter)).adapter;
                if(filterAdapter != null) {filterAdapter.selectIndex = index; filterAdapter.notifyDataSetChanged();}
                if (index == 0) {
                    LinearLayout llFilterAdjust = (LinearLayout)_$_findCachedViewById(R.id.llFilterAdjust);
                    llFilterAdjust.setVisibility(View.GONE);
                    GPUImageView givFilter = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                    // The old filter is destroyed before it is replaced by a plain ImageFilter, so
                    // its resources are released. The view is then reset to the unfiltered
                    // original.
                    if (givFilter.getFilter() != null) {
                        GPUImageView givFilter1 = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                        givFilter1.getFilter().destroy();
                    }
                    GPUImageView givFilter2 = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                    givFilter2.setFilter(new ImageFilter());
                    GPUImageView gpuImageView = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                    EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                    gpuImageView.setImage(evPhoto.getOriginalImageBitmap(), true);
                } else {
                    if (filterBean.isLookup) {
                        p ref = new p();
                        EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                        Bitmap originalImageBitmap = evPhoto.getOriginalImageBitmap();
                        ref.e = originalImageBitmap;
                        // Lookup filters need the original bitmap. When it is missing or recycled,
                        // nothing is loaded and the spinner stays hidden.
                        if (originalImageBitmap != null && !originalImageBitmap.isRecycled()) {
                            ProgressBar pbEditor = (ProgressBar)_$_findCachedViewById(R.id.pbEditor);
                            pbEditor.setVisibility(View.VISIBLE);
                            LookupFilterLoader filterLoader = new LookupFilterLoader<>(filterBean, ref);
                            // The lookup filter is built on a background scheduler, and the result
                            // comes back on the main thread, where EditFilterConsumer applies it.
                            new g0.a.p.e.b.b<>(filterLoader).
                                subscribeOn(g0.a.q.a.a_4).
                                observeOn(g0.a.l.a.a.mainThread()).
                                subscribe(new EditFilterConsumer(EditImageActivity.this, filterBean));
                        }
                    } else {
                        GPUImageView givFilter = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                        // An earlier step may have left a non-original image in the view. It is
                        // swapped back to the original first, so the new filter is applied to the
                        // original picture.
                        if (givFilter.notOrigin) {
                            GPUImageView gpuImageView = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                            EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                            gpuImageView.setImage(evPhoto.getOriginalImageBitmap(), true);
                            ((GPUImageView)_$_findCachedViewById(R.id.givFilter)).setNotOrigin(false);
                        }

                        ImageFilter filter = FilterManager.getFilter(filterBean);
                        // When no filter is found for the bean, the filter set earlier stays on
                        // the view.
                        if (filter != null) {
                            GPUImageView givFilter1 = (GPUImageView)_$_findCachedViewById(R.id.givFilter);
                            givFilter1.setFilter(filter);
                        }
                    }
                    // The VIP badge shows only for a non-VIP user on a filter that needs VIP.
                    // Index 0 never reaches this check.
                    if (!AppUtils.isVip()) {
                        isAppFilterNeedVip = filterBean.needVip;
                    } else {
                        isAppFilterNeedVip = false;
                    }
                    if (isAppFilterNeedVip) {
                        ImageView ivAppFilterNeedVip = (ImageView)_$_findCachedViewById(R.id.ivAppFilterNeedVip);
                        ivAppFilterNeedVip.setVisibility(View.VISIBLE);
                    } else {
                        ImageView ivAppFilterNeedVip = (ImageView)_$_findCachedViewById(R.id.ivAppFilterNeedVip);
                        ivAppFilterNeedVip.setVisibility(View.GONE);
                    }
                    // Non-adjustable filters hide the strength bar. Adjustable ones restore the
                    // bar and its label to the progress saved in the bean.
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
                    // Only real filter choices are logged, never the original at index 0.
                    FlurryAgent.logEvent("filter_click", AppUtils.mapOf(
                        new f("index", String.valueOf(index)),
                        new f("name", filterBean.name)));
                }
            }
        };

    public FrameScrollLayout.OnFrameChangeListener frameCallback =
        new FrameScrollLayout.OnFrameChangeListener() {
            @Override
            public void onChanged(FrameBean frameBean) {
                // A null bean is ignored and the current frame stays.
                if (frameBean == null) {
                    return;
                }
                // Type 0 frames are resources loaded by id on a background thread.
                if (frameBean.type == 0) {
                    // 按资源 id 加载相框
                    BitmapByIdObservable frameLoader = new BitmapByIdObservable<>(frameBean.resId);
                    new g0.a.p.e.b.b<>(frameLoader).
                        subscribeOn(g0.a.q.a.a_4).
                        observeOn(g0.a.l.a.a.mainThread()).
                        subscribe(new EditBitmapConsumer(EditImageActivity.this));
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(false, false);
                } else if (frameBean.type == 3) {
                    // Type 3 with resId -1 is the "no frame" choice. It removes the frame and
                    // frees its bitmaps.
                    if (frameBean.resId == -1) {
                        // 移除相框，并回收相框及其绘制项的位图
                        EditorView evPhoto = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                        if (evPhoto != null) {
                            PhotoFrameView frameView = evPhoto.frameView;
                            Bitmap frameBitmap = frameView.frameBitmap;
                            // Each bitmap is recycled and its field set to null, so nothing later
                            // draws or recycles an already recycled bitmap.
                            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                frameView.frameBitmap.recycle();
                                frameView.frameBitmap = null;
                            }
                            BackgroundStyle drawItem = frameView.drawItem;
                            if (drawItem != null) {
                                // Errors while releasing the item bitmaps are only logged, and
                                // drawItem is still cleared afterwards.
                                try {
                                    List<BackgroundStyle.Item> items = drawItem.items;
                                    if (items != null && items.size() > 0) {
                                        for (BackgroundStyle.Item item : frameView.drawItem.items) {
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
                            frameView.postInvalidate();
                            evPhoto.frameView.setVisibility(View.GONE);
                        }
                    } else {
                        // Other type 3 frames are loaded from an asset path and set through
                        // FrameSetConsumer.
                        AssetBitmapLoader frameLoader = new AssetBitmapLoader<>(frameBean.framePath);
                        new g0.a.p.e.b.b<>(frameLoader).
                            subscribeOn(g0.a.q.a.a_4).
                            observeOn(g0.a.l.a.a.mainThread()).
                            subscribe(new FrameSetConsumer(EditImageActivity.this));
                    }
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(false, false);
                } else if (frameBean.type == 4) {
                    BackgroundStyle style = frameBean.frameDrawItemBean;
                    // A type 4 style with no item list is skipped, and the current frame stays.
                    if (style.items != null) {
                        DrawItemLoader drawItemLoader = new DrawItemLoader<>(style);
                        new g0.a.p.e.b.b<>(drawItemLoader).
                            subscribeOn(g0.a.q.a.a_4).
                            observeOn(g0.a.l.a.a.mainThread()).
                            subscribe(new EditFrameConsumer(EditImageActivity.this));
                    }
                } else if (frameBean.type == 1) {
                    // Type 1 frames are built from the whole bean. A null result leaves the
                    // current frame unchanged.
                    FrameBitmapObservable frameLoader = new FrameBitmapObservable<>(frameBean);
                    new g0.a.p.e.b.b<>(frameLoader).
                        subscribeOn(g0.a.q.a.a_4).
                        observeOn(g0.a.l.a.a.mainThread()).
                        subscribe(new g0.a.o.b() {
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
                    // Any other type hands the draw item straight to the editor view.
                    EditorView editorView = (EditorView)_$_findCachedViewById(R.id.evPhoto);
                    if (editorView != null) {
                        editorView.setFrame(frameBean.frameDrawItemBean);
                    }
                }
                // This final check decides the unlock bar for every frame type and overrides the
                // hide calls above. The bar shows only for a VIP frame when the user is not VIP
                // and has not unlocked it, and the ad option is offered only when canUnlockByAd is
                // set.
                if (frameBean.needVip && !AppUtils.isVip() && !frameBean.unlocked) {
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(true, frameBean.canUnlockByAd);
                } else {
                    ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).showUnlock(false, false);
                }
                refreshVipBadge();
            }

            @Override
            public void onUnlockClick(FrameBean frameBean) {
                // Ad unlock starts loading the export ad before the dialog appears, so the ad may
                // be ready by the time the user taps.
                if (frameBean != null ? frameBean.canUnlockByAd : false) {
                    loadExportAd();
                    final String nameBtn = getString(R.string.watchAdUnlock) + "(" + getString(R.string.freeInOneDay) + ")";
                    backDialog = new UnlockAdsDialog(EditImageActivity.this, nameBtn, frameBean != null ? frameBean.framePath : null, getString(R.string.unlockAdLoading), getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
                        @Override
                        public void onRequestLoadAds() {
                            ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).setCurrentUnlockFrame(frameBean);
                            // The frame is recorded first so that the reward listener unlocks this
                            // frame. If the ad is not loaded yet, isPendingAdShow stays true, and
                            // a load starts only when none is already in progress, which avoids
                            // duplicate requests.
                            isPendingAdShow = true;

                            if (exportAd != null) {
                                exportAd.show(EditImageActivity.this, exportAdListener);
                                isPendingAdShow = false;
                            } else {
                                if (isExportAdLoading == false) loadExportAd();
                            }
                        }

                        @Override
                        public void onVipClick() {
                            BillingVipActivity.start(EditImageActivity.this, requestCodeBilling);
                        }
                    });
                    if (backDialog != null) backDialog.show();
                } else {
                    String name = "";
                    if (frameBean != null && frameBean.framePath != null) name = frameBean.framePath;
                    // The purchase source tag carries the frame's file name, so each VIP frame is
                    // reported separately.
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

    public final AdCallback adCallback = new AdCallback(this);

    public final OnUserEarnedRewardListener exportAdListener =
        new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                ((FrameScrollLayout)_$_findCachedViewById(R.id.llBottomFrame)).unlockCurrentFrame();
                if (backDialog != null && backDialog.isShowing()) {
                    backDialog.dismiss();
                }
                refreshVipBadge();
                try {
                    if (exportAd != null) {
                        exportAd = null;
                    }
                } catch (Exception ignored) {
                } finally {
                    // A RewardedAd object can be shown only once, so the reference is dropped and
                    // the next unlock has to load a new ad.
                    exportAd = null;
                }
            }
        };
}
