package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.widget.StickerView;

import app.ui.callback.BaseActivity;
import app.ui.callback.BitmapFileSource;
import app.collage.base.activity.BitmapLoadedConsumer;
import app.ui.callback.CollageBitmapConsumer;
import app.collage.base.activity.CollageSaveRunnable;
import app.collage.base.activity.SaveVipUnlockListener;
import app.ui.callback.StickerFileSaver;
import app.collage.base.activity.StickerLoadedConsumer;
import app.collage.base.activity.UriBitmapSource;
import app.ui.adapter.CollageData;
import app.collage.base.bean.CollagePhotoBean;
import app.collage.base.bean.FrameBean;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PdfTryDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.collage.base.module.event.CollageCreatedEvent;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import app.util.AppUtils;
import app.collage.base.util.ClickUtils;
import app.util.FileUtils;
import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    public static final Launcher companion = new Launcher(null);

    public CollageView collageView;
    public int screenWidth;
    public int collageHeight;
    public boolean isLocked;
    public StickerView sticker;
    public CollageData collageAdapter;
    public boolean freestyle;
    public boolean isCurrentItemLocked;
    public boolean hasPendingUnlock;
    public UnlockAdsDialog backgroundOption;
    public UnlockAdsDialog borderOption;
    public UnlockAdsDialog adLoadingDialog;
    public h.d.b.a.a.e0.b adsUnlockRewardedAd;
    public boolean backgroundAdLoadFailed;
    public boolean backgroundAdShowing;
    public PdfTryDialog filterUnlockState;
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    public boolean rewardEarned;
    public final int marginLeft;
    public final int fontShopRequestCode;
    public final int modeThemes;
    public final int modeLayout;
    public final int modeSticker;
    public final int modeFrame;
    public final int textFontRequestCode;
    public final int modeMain;
    public final int adjustTabIndex;
    public final int pickPhotoRequestCode;
    public ArrayList<CollagePhotoBean> collagePhotoBeans;
    public final RewardCallback adCallback;

    /**
     * Starts the collage editor for a result. Both arguments must be non-null or a
     * NullPointerException-style error is thrown before any intent is built.
     */
    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {}

        public final void start(Activity activity, ArrayList<String> photos, int requestCode, boolean freestyle) {
            if (activity == null) {
                Intrinsics.throwParameterIsNullException("activity");
                throw null;
            }

            if (photos == null) {
                Intrinsics.throwParameterIsNullException("selectedPhotos");
                throw null;
            }

            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            // These extra keys must match the ones read in onCreate.
            intent.putStringArrayListExtra("extra_selected_photo", photos);
            intent.putExtra("extra_is_freestyle", freestyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // Saving needs VIP when a locked photo, layout, text style or frame is in use.
    public final boolean needsVipSave() {
        boolean locked = false;
        for (CollagePhotoBean collagePhotoBean : collagePhotoBeans) {
            Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean, "collagePhotoBean");
            if (collagePhotoBean.needVip) {
                locked = !AppUtils.isVip();
                break;
            }
        }
        boolean showCaseLocked = false;
        CollageData collageData = collageAdapter;
        // The selected layout counts as locked when the parent directory name of its path equals
        // lockedDirName. A null path or a null lockedDirName never locks.
        if (collageData != null && collageData.lockEnabled) {
            String path = collageData.currentPath;
            if (path != null) {
                String fileParentDirName = FileUtils.INSTANCE.getFileParentDirName(path);
                String lockedDirName = collageData.lockedDirName;
                if (lockedDirName != null && Intrinsics.areEqual(fileParentDirName, lockedDirName)) {
                    showCaseLocked = true;
                }
            }
        }
        if (isCurrentItemLocked || locked) {
            return true;
        }
        boolean textLocked = false;
        CollageView collageView = this.collageView;
        Iterable<DrawTextView> textViewList = collageView != null ? collageView.getTextViewList() : null;
        if (textViewList != null) {
            ArrayList<Unit> results = new ArrayList<>(AppUtils.collectionSizeOrDefault(textViewList, 10));
            for (DrawTextView drawTextView : textViewList) {
                Intrinsics.checkExpressionValueIsNotNull(drawTextView, "it");
                TextData textData = drawTextView.getTextData();
                // A non-default style or a gradient border is a VIP feature
                boolean isGradientLocked = true;
                if (textData.styleType == 0) {
                    isGradientLocked = false;
                    GradientData gradientData = textData.gradientBorderData;
                    if (gradientData != null) {
                        Intrinsics.checkExpressionValueIsNotNull(gradientData, "textData.gradientBorderData");
                        if (gradientData.gradientIndex != 0) {
                            isGradientLocked = true;
                        }
                    }
                }
                // The loop stops at the first locked text, but only for non-VIP users. VIP users
                // walk the whole list without locking anything.
                if (isGradientLocked) {
                    if (!AppUtils.isVip()) {
                        textLocked = true;
                        break;
                    }
                }
                results.add(Unit.INSTANCE);
            }
        }
        if (!textLocked) {
            FrameScrollLayout frameScrollLayout = (FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame);
            Intrinsics.checkExpressionValueIsNotNull(frameScrollLayout, "footerFrame");
            FrameBean currentFrameBean = frameScrollLayout.getCurrentFrameBean();
            // A VIP frame blocks saving only while it has not been unlocked. No frame selected
            // means not locked.
            boolean frameLocked = currentFrameBean != null && currentFrameBean.vip && !currentFrameBean.unlocked;
            return frameLocked || showCaseLocked;
        }
        return true;
    }

    public final void loadInterstitialAd() {
        if (backgroundAdLoadFailed) {
            return;
        }
        if (adsUnlockRewardedAd != null) {
            return;
        }
        // This flag marks a load in progress, not a failure. It is set before the request so
        // repeated calls do nothing until a callback clears it. It is also skipped while an ad is
        // already held.
        backgroundAdLoadFailed = true;
        try {
            h.d.b.a.a.f.a builder = new h.d.b.a.a.f.a();
            h.d.b.a.a.e0.b.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new h.d.b.a.a.f(builder),
                    new h.d.b.a.a.e0.c() {
                @Override
                public void onAdFailedToLoad(h.d.b.a.a.k loadError) {
                    if (loadError == null) {
                        Intrinsics.throwParameterIsNullException("p0");
                        throw null;
                    }
                    // The in-progress mark is cleared on failure so a later call can retry. The
                    // retry button is shown only if the loading dialog is still on screen.
                    backgroundAdLoadFailed = false;
                    Dialog mDialog = adLoadingDialog;
                    if (mDialog != null && mDialog.isShowing()) {
                        UnlockAdsDialog unlockAdsDialog = adLoadingDialog;
                        if (unlockAdsDialog != null) {
                            unlockAdsDialog.showRetry();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Object obj) {
                    h.d.b.a.a.e0.b rewardedInterstitialAd = (h.d.b.a.a.e0.b) obj;
                    if (rewardedInterstitialAd == null) {
                        Intrinsics.throwParameterIsNullException("p0");
                        throw null;
                    }
                    adsUnlockRewardedAd = rewardedInterstitialAd;
                    Dialog loadingDialog = adLoadingDialog;
                    // The ad is shown at once only if the user is still waiting in the loading
                    // dialog and asked for it. Otherwise it is kept in adsUnlockRewardedAd for
                    // later. backgroundAdShowing is cleared so it is not shown twice.
                    if (loadingDialog != null && loadingDialog.isShowing() && backgroundAdShowing) {
                        h.d.b.a.a.e0.b ad = adsUnlockRewardedAd;
                        if (ad != null) {
                            ad.show(CollagePhotoActivity.this, adCallback);
                        }
                        backgroundAdShowing = false;
                    }
                    backgroundAdLoadFailed = false;
                }
            });
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String photoPath = null;
        // The URI flag defaults to false when the intent is null or lacks the extra, so the path
        // is then handled as a plain file path.
        boolean isUri = false;
        super.onActivityResult(requestCode, resultCode, intent);
        // A resultCode of -1 is Activity.RESULT_OK. Every branch ignores cancelled or failed
        // results.
        if (requestCode == marginLeft) {
            if (resultCode == -1) {
                refreshLayout();
                showBannerAd();
            }
        } else if (requestCode == modeMain) {
            if (resultCode == -1) {
                if (intent != null) {
                    photoPath = intent.getStringExtra("extra_photo_path");
                }
                if (intent != null) {
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                // TextUtils.isEmpty treats null and "" alike, so nothing is loaded when the picker
                // returned no path.
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    StickerFileSaver source = new StickerFileSaver<>(this, isUri, photoPath);
                    // Loading runs off the UI thread, and the result is delivered on the main
                    // thread so the consumer can update views.
                    new g0.a.p.e.b.b<>(source).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread())
                            .subscribe(new StickerLoadedConsumer(this));
                }
            }
        } else if (requestCode == adjustTabIndex) {
            if (resultCode == -1) {
                if (intent != null) {
                    photoPath = intent.getStringExtra("extra_photo_path");
                }
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath == null) {
                        return;
                    }
                    ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
                    // The progress bar is shown before the checks. Each early exit below hides it
                    // again so it does not stay on screen.
                    progressBar.setVisibility(0);
                    ArrayList<CollagePhotoBean> arrayList = collagePhotoBeans;
                    if (arrayList == null || arrayList.size() == 0) {
                        ProgressBar progressBar2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbCollage");
                        progressBar2.setVisibility(8);
                        return;
                    }
                    CollageView collageView = this.collageView;
                    // shapeIndex is -1 when there is no collage view, which takes the negative
                    // branch and only hides the progress bar.
                    int shapeIndex = collageView != null ? collageView.getShapeIndex() : -1;
                    if (shapeIndex < 0) {
                        ProgressBar progressBar3 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar3, "pbCollage");
                        progressBar3.setVisibility(8);
                    } else if (collagePhotoBeans.size() < shapeIndex) {
                        ProgressBar progressBar4 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar4, "pbCollage");
                        progressBar4.setVisibility(8);
                    } else {
                        Uri parse = Uri.parse(photoPath);
                        if (parse != null) {
                            CollagePhotoBean collagePhotoBean = collagePhotoBeans.get(shapeIndex);
                            Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean, "collagePhotoBeans[index]");
                            // The replaced slot gets the new photo and loses its VIP mark. From
                            // then on, needsVipSave no longer counts this slot as locked.
                            collagePhotoBean.uri = parse;
                            CollagePhotoBean collagePhotoBean2 = collagePhotoBeans.get(shapeIndex);
                            Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean2, "collagePhotoBeans[index]");
                            collagePhotoBean2.needVip = false;
                            BitmapFileSource source = new BitmapFileSource<>(photoPath);
                            new g0.a.p.e.b.b<>(source).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread())
                                    .subscribe(new CollageBitmapConsumer(this));
                        }
                    }
                }
            }
        } else if (requestCode == pickPhotoRequestCode) {
            if (resultCode == -1) {
                if (intent != null) {
                    photoPath = intent.getStringExtra("extra_photo_path");
                }
                if (intent != null) {
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    UriBitmapSource source = new UriBitmapSource<>(isUri, photoPath);
                    new g0.a.p.e.b.b<>(source).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread())
                            .subscribe(new BitmapLoadedConsumer(this, photoPath));
                }
            }
        } else if (requestCode == fontShopRequestCode) {
            if (resultCode == -1) {
                UnlockAdsDialog unlockAdsDialog = backgroundOption;
                if (unlockAdsDialog != null) {
                    unlockAdsDialog.dismiss();
                }
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).updateStickerStatus();
            }
        } else if (requestCode == modeThemes) {
            if (resultCode == -1) {
                UnlockAdsDialog unlockAdsDialog2 = borderOption;
                if (unlockAdsDialog2 != null) {
                    unlockAdsDialog2.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).onVipSuccess();
                }
            }
        } else if (requestCode == modeLayout) {
            if (resultCode == -1) {
                UnlockAdsDialog unlockAdsDialog3 = adLoadingDialog;
                if (unlockAdsDialog3 != null) {
                    unlockAdsDialog3.dismiss();
                }
                if (AppUtils.isVip()) {
                    CollageData collageData = collageAdapter;
                    // Re-setting the same items makes the list redraw. This only happens for a VIP
                    // user while locked entries are shown.
                    if (collageData != null && collageData.showingLocked) {
                        collageData.setData(collageData.items);
                    }
                }
            }
        } else if (requestCode == modeSticker) {
            if (resultCode == -1) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).refreshStickers();
            }
        } else if (requestCode == modeFrame) {
            if (resultCode == -1) {
                // The lock is cleared before the collage is refreshed, so the refresh draws the
                // unlocked state.
                isLocked = false;
                refreshCollage();
            }
        } else if (requestCode == textFontRequestCode && resultCode == -1) {
            ((TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting)).refreshTextFont();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps arriving too fast after the previous one are dropped, so one save or dialog is not
        // started twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view != null && view.getId() == R.id.tvSave) {
            if (needsVipSave() && !AppUtils.isVip()) {
                VipPurchaseDialog.PurchaseSuccessListener listener = new VipPurchaseDialog.PurchaseSuccessListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        refreshLayout();
                        showBannerAd();
                    }
                };
                // The purchase dialog is kept in purchaseDialog so onDestroy can dismiss it if it
                // is still showing.
                VipPurchaseDialog vipPurchaseDialog = new VipPurchaseDialog(this, new SaveVipUnlockListener(this, listener), "Collage_Save_Vip");
                purchaseDialog = vipPurchaseDialog;
                vipPurchaseDialog.show();
            } else {
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
                progressBar.setVisibility(0);
                // Sticker editing and text selection are turned off before the save runs.
                StickerView stickerView = this.sticker;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                CollageView collageView = this.collageView;
                if (collageView != null) {
                    collageView.setCurrentTextSelect(false);
                }
                // The save runs 600 ms later on this thread's looper, after the views have had a
                // chance to redraw. The progress bar stays visible in the meantime.
                new Handler().postDelayed(new CollageSaveRunnable(this), 600L);
            }
        } else if (view != null && view.getId() == R.id.ivCollageBack) {
            // With a pending unlock the screen closes at once. Otherwise the user must confirm
            // discarding the collage.
            if (!hasPendingUnlock) {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.context = this;
                builder.callback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public final void onConfirm() {
                        CollagePhotoActivity.this.finish();
                    }
                };
                builder.buildDiscardDialog();
                builder.show();
            } else {
                finish();
            }
        } else if (view == null || view.getId() != R.id.rlCloseShapeFilter) {
            if (view == null || view.getId() != R.id.rlConfirmShapeFilter) {
                if (view != null && view.getId() == R.id.btnCollagePdf) {
                    PdfTryDialog pdfTryDialog = new PdfTryDialog(this);
                    // Kept in filterUnlockState so onDestroy can dismiss it.
                    filterUnlockState = pdfTryDialog;
                    pdfTryDialog.show();
                }
            } else hideFilterPanel();
        } else hideFilterPanel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        screenWidth = AppUtils.getScreenWidth();
        this.collageHeight = AppUtils.getScreenHeight();
        setContentView(R.layout.activity_collage_photo);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("extra_selected_photo");
        // One photo bean is added per selected path, in the order given. A missing or empty extra
        // adds none.
        if (photos != null && photos.size() > 0) {
            for (String path : photos) {
                collagePhotoBeans.add(new CollagePhotoBean(Uri.parse(path)));
            }
        }
        freestyle = getIntent().getBooleanExtra("extra_is_freestyle", false);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
        // The progress bar is shown before initViews and is left visible while the collage loads.
        progressBar.setVisibility(View.VISIBLE);
        initViews();
        // This event is posted only after the views are set up.
        EventBus.getDefault().post(new CollageCreatedEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs inside one try block. If any step throws, the exception is swallowed and
        // the remaining steps are skipped.
        try {
            CollageView collageView = this.collageView;
            if (collageView != null) {
                collageView.onDestroy();
            }
            Dialog dialog = adLoadingDialog;
            // A dialog is dismissed only while it is showing. The reference is dropped only in
            // that case, so a hidden dialog keeps its reference.
            if (dialog != null && (dialog == null || dialog.isShowing())) {
                Dialog dialog2 = adLoadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                adLoadingDialog = null;
            }
            Dialog dialog3 = backgroundOption;
            if (dialog3 != null && (dialog3 == null || dialog3.isShowing())) {
                Dialog dialog4 = backgroundOption;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
                backgroundOption = null;
            }
            Dialog dialog5 = borderOption;
            if (dialog5 != null && (dialog5 == null || dialog5.isShowing())) {
                Dialog dialog6 = borderOption;
                if (dialog6 != null) {
                    dialog6.dismiss();
                }
                borderOption = null;
            }
            Dialog dialog7 = filterUnlockState;
            if (dialog7 != null && (dialog7 == null || dialog7.isShowing())) {
                Dialog dialog8 = filterUnlockState;
                if (dialog8 != null) {
                    dialog8.dismiss();
                }
                filterUnlockState = null;
            }
            // The purchase dialogs are dismissed here but their fields are not cleared.
            Dialog dialog9 = purchaseDialog;
            if (dialog9 != null && (dialog9 == null || dialog9.isShowing())) {
                Dialog dialog10 = purchaseDialog;
                if (dialog10 != null) {
                    dialog10.dismiss();
                }
            }
            Dialog dialog11 = purchaseSuccessDialog;
            if (dialog11 != null && (dialog11 == null || dialog11.isShowing())) {
                Dialog dialog12 = purchaseSuccessDialog;
                if (dialog12 != null) {
                    dialog12.dismiss();
                }
            }
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).released = true;
            ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).released = true;
        } catch (Exception ignore) {
            // ignore
        }
    }
}
