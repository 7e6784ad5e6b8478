/*
 * Runs the frame-collage editing screen. onCreate reads the frame and photo extras, binds listener
 * objects to the layout's views and posts an EditorOpenedEvent. Photo, frame and sticker loads run
 * on the io scheduler and deliver to the main thread. panelMode records which bottom panel is
 * open, so that opening a panel, hiding panels and the back key can close the right view.
 * needsVipToSave drives the save badge. The rewarded-ad fields are shared with RewardListener,
 * which clears rewardedAd after a reward.
 */
package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.frame.FrameBackgroundLayout;
import com.lormevik.photocollage.module.frame.FrameEditView;
import com.lormevik.photocollage.module.frame.FrameSelectScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;

import app.photo.editor.core.event.EditorOpenedEvent;
import photo.text.ui.TextData;
import photo.text.ui.TextDataSetter;
import app.util.AppUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.photo.editor.helper.SoftKeyboardObserver;
import app.main.core.model.FilterBean;
import app.photo.collage.bean.FrameBean;
import app.ui.callback.BackClickListener;
import app.ui.callback.BackgroundClickListener;
import app.ui.callback.BaseActivity;
import app.ui.callback.DrawTextListener;
import app.ui.callback.NoOpClickListener;
import app.ui.callback.FilterClickListener;
import app.ui.callback.FilterSeekBarListener;
import app.ui.callback.FrameEditListener;
import app.ui.callback.FrameLoadConsumer;
import app.photo.editor.ui.FrameLoadSource;
import app.ui.callback.FrameSelectClickListener;
import app.ui.callback.FrameStickerConsumer;
import app.ui.callback.LayoutChangeListener;
import app.ui.callback.StickerAddConsumer2;
import app.ui.callback.StickerAlphaSeekBarListener;
import app.ui.callback.StickerCopySubscriber;
import app.ui.callback.StickerListener;
import app.ui.callback.TextStyleListener;
import app.ui.callback.UriOrPathBitmapLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import unnamed.FrameEditClickListener;

public final class FrameEditActivity extends BaseActivity {

    /**
     * Each request code selects a branch in onActivityResult. REQUEST_FONT is also passed to
     * TextStyleListener.
     */
    public final int REQUEST_PICK_PHOTO = 601;
    public final int REQUEST_ADD_PHOTO = 602;
    public final int REQUEST_VIP = 603;
    public final int REQUEST_SAVE_VIP = 2020;
    public final int REQUEST_STICKER = 604;
    public final int REQUEST_FONT = 605;
    public final int REQUEST_PHOTO_FILTER = 606;

    /**
     * These values are stored in panelMode, where -1 means no panel is open; hidePanel maps each
     * value back to the view it must hide.
     */
    public final int PANEL_FRAME_SELECT = 1;
    public final int PANEL_BACKGROUND = 2;
    public final int PANEL_PHOTO_FILTER = 3;
    public final int PANEL_STICKERS = 4;
    public final int PANEL_TEXT = 5;

    /**
     * Set only from the "extra_frame_bean" intent extra. While it is null, loadFrame does nothing
     * and needsVipToSave skips the frame check.
     */
    public FrameBean frameBean;
    public int frameWidth;
    public int frameHeight;
    public int panelMode = -1;
    /**
     * Set by showTextSetting and read by hideAdjustSticker and the back-key handling.
     */
    public boolean textSettingShown;
    /**
     * While false, the back key shows a discard confirmation instead of closing the screen.
     */
    public boolean saved;
    /**
     * Makes initStickers run only the first time the sticker panel is shown.
     */
    public boolean stickersInitialized;
    public boolean filterListReady;

    /**
     * Written only after a non-null bitmap has been placed on the frame view, so a failed load
     * keeps the previous values.
     */
    public String photoPath;
    public boolean photoPathIsUri;

    /**
     * Taken from the launch intent in onCreate. The path stays null when the extra is missing or
     * empty.
     */
    public String initialPhotoPath;
    public boolean initialPhotoIsUri;

    /**
     * Maps a boxed view id to the View found for it. It is created on first lookup.
     */
    public HashMap _$_findViewCache;

    /**
     * Static entry for code outside the class. It builds the frame on the io scheduler with
     * FrameLoadSource and hands the result to FrameLoadConsumer on the main thread. It returns
     * silently when no frameBean was supplied.
     */
    public static final void _access$loadFrame(FrameEditActivity activity) {
        Log.d("Frame Edit", "Frame edit loadFrame");
        if (activity.frameBean != null) {
            Observable.create(new FrameLoadSource<>(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FrameLoadConsumer(activity));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the progress bar, then loads the bitmap through BitmapLoader off the main thread. Both
     * the success and the error consumer hide the bar again.
     */
    public final void loadPhoto(String path, boolean isUri) {
        ((ProgressBar) _$_findCachedViewById(R.id.pbFrameEdit)).setVisibility(View.VISIBLE);
        Observable.create(new BitmapLoader<Bitmap>(isUri, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        ((ProgressBar) _$_findCachedViewById(R.id.pbFrameEdit)).setVisibility(View.GONE);
                        if (bitmap == null) {
                            Log.e("FrameEdit", "Photo null");
                            return;
                        }
                        // The path and its kind are recorded only here, after the bitmap passed
                        // the null check, so they always describe the photo that setBgBitmap
                        // received.
                        photoPath = path;
                        photoPathIsUri = isUri;
                        ((FrameEditView) _$_findCachedViewById(R.id.fevFramePhoto)).setBgBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ((ProgressBar) _$_findCachedViewById(R.id.pbFrameEdit)).setVisibility(View.GONE);
                        Log.e("FrameEdit", "Photo load failed", throwable);
                    }
                });
    }

    /**
     * setContentView must run before the first _$_findCachedViewById call, because lookups go
     * through findViewById on the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_edit);

        ((ProgressBar) _$_findCachedViewById(R.id.pbFrameEdit)).setVisibility(View.VISIBLE);

        ((FrameEditView) _$_findCachedViewById(R.id.fevFramePhoto))
                .addOnLayoutChangeListener(new LayoutChangeListener(this));

        // The cast runs only when the extra is present. A missing extra leaves frameBean null.
        Object extraFrame = getIntent().getSerializableExtra("extra_frame_bean");
        if (extraFrame != null) {
            frameBean = (FrameBean) extraFrame;
        }

        String path = getIntent().getStringExtra("extra_photo_path");
        // The Uri flag is read even when no path was passed and defaults to false.
        initialPhotoIsUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);
        if (path != null && !TextUtils.isEmpty(path)) {
            initialPhotoPath = path;
        }

        ((AppCompatImageView) _$_findCachedViewById(R.id.ivFrameSelectBack))
                .setOnClickListener(new BackClickListener(this));
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveFrame))
                .setOnClickListener(new app.ui.callback.FrameEditClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameImage))
                .setOnClickListener(new FrameEditClickListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameFilter))
                .setOnClickListener(new FilterClickListener(this));

        // filterListReady starts false on every new instance, so the filter-adjust listeners are
        // attached once per activity.
        if (!filterListReady) {
            ((LinearLayout) _$_findCachedViewById(R.id.llFilterAdjust))
                    .setOnClickListener(NoOpClickListener.INSTANCE);
            ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust))
                    .setOnSeekBarChangeListener(new FilterSeekBarListener(this));
            filterListReady = true;
        }

        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameSelectFrame))
                .setOnClickListener(new FrameSelectClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameBackground))
                .setOnClickListener(new BackgroundClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameSticker))
                .setOnClickListener(new FrameEditClickListener(2, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameAddPhoto))
                .setOnClickListener(new FrameEditClickListener(3, this));

        ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers))
                .setListener(new StickerListener(this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha))
                .setOnSeekBarChangeListener(new StickerAlphaSeekBarListener(this));

        ((RelativeLayout) _$_findCachedViewById(R.id.btnFrameText))
                .setOnClickListener(new FrameEditClickListener(0, this));

        // Text edits are reported through DrawTextListener. The soft-keyboard observer forwards
        // keyboard changes to the same container through TextDataSetter. TextStyleListener below
        // receives the frame view id, REQUEST_FONT and updateVipBadge, so style changes can
        // refresh the save badge.
        DrawEditTextLayout dlFrameTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlFrameTextContainer);
        dlFrameTextContainer.listener = new DrawTextListener(this);
        new SoftKeyboardObserver(this).listener = new TextDataSetter(dlFrameTextContainer);
        ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting))
                .setOnTextSettingListener(new TextStyleListener(this, R.id.fevFramePhoto, REQUEST_FONT, this::updateVipBadge));

        ((FrameEditView) _$_findCachedViewById(R.id.fevFramePhoto))
                .setOnFrameEditListener(new FrameEditListener(this));

        // Posted on the default EventBus so subscribers elsewhere learn that this editor opened.
        EventBus.getDefault().post(new EditorOpenedEvent());
    }

    /**
     * Used as both X deltas of the slide animations, so panels move only vertically.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Showing hides the footer line and makes the bottom bar INVISIBLE, so it keeps its space. It
     * then slides the settings panel in, passes the current VIP state and closes any open bottom
     * panel. Hiding restores the footer and bottom bar and calls close on the settings layout.
     */
    public final void showTextSetting(boolean show) {
        if (show) {
            textSettingShown = true;
            _$_findCachedViewById(R.id.vLineFooter).setVisibility(View.GONE);
            ((LinearLayout) _$_findCachedViewById(R.id.llFrameEditBottom)).setVisibility(View.INVISIBLE);

            // A fromYDelta of 1.0 RELATIVE_TO_SELF starts the panel one full panel height below
            // its place, and it ends at offset 0.
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, ZERO_VALUE,
                    Animation.RELATIVE_TO_SELF, ZERO_VALUE,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0);
            anim.setDuration(500);

            ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).startAnimation(anim);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).setVip(AppUtils.isVip());

            // When panelMode is PANEL_TEXT, this also hides the text container and shows the
            // header again.
            hidePanel();
        } else {
            textSettingShown = false;
            ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).setVisibility(View.GONE);
            _$_findCachedViewById(R.id.vLineFooter).setVisibility(View.VISIBLE);
            ((LinearLayout) _$_findCachedViewById(R.id.llFrameEditBottom)).setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).close();
        }
    }

    public final void showStickers(boolean show) {
        if (show) {
            // Closes the current panel first. If stickers were already open, hidePanel calls
            // showStickers(false), which closes the sticker panel and sets panelMode to -1; this
            // call then reopens it with a fresh animation.
            hidePanel();
            if (!stickersInitialized) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).initStickers();
                stickersInitialized = true;
            }

            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, ZERO_VALUE,
                    Animation.RELATIVE_TO_SELF, ZERO_VALUE,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0);
            // The sticker slide is shorter (200 ms) than the text-setting slide (500 ms) and eases
            // in and out.
            anim.setDuration(200);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());

            ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).startAnimation(anim);
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).setVisibility(View.VISIBLE);

            // The panel is marked open only after it is visible, so hidePanel and the back key
            // will close it.
            panelMode = PANEL_STICKERS;
        } else {
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).closeStickerPanel();
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).setVisibility(View.GONE);
            panelMode = -1;
        }
    }

    /**
     * Does nothing while panelMode is negative. Otherwise it hides the view that belongs to the
     * current mode and always resets the mode to -1, including for a value that matches no branch.
     */
    public final void hidePanel() {
        if (panelMode < 0) return;
        if (panelMode == PANEL_FRAME_SELECT) {
            ((FrameSelectScrollLayout) _$_findCachedViewById(R.id.fslFrameSelect)).setVisibility(View.GONE);
        } else if (panelMode == PANEL_PHOTO_FILTER) {
            ((LinearLayout) _$_findCachedViewById(R.id.llFramePhotoFilter)).setVisibility(View.GONE);
        } else if (panelMode == PANEL_STICKERS) {
            // Sticker closing goes through showStickers(false), which also calls
            // closeStickerPanel.
            showStickers(false);
        } else if (panelMode == PANEL_TEXT) {
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlFrameTextContainer)).setVisibility(View.GONE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(false);
            ((RelativeLayout) _$_findCachedViewById(R.id.rlHeaderFrameEdit)).setVisibility(View.VISIBLE);
        } else if (panelMode == PANEL_BACKGROUND) {
            ((FrameBackgroundLayout) _$_findCachedViewById(R.id.fblFrameBackground)).setVisibility(View.GONE);
        }
        panelMode = -1;
    }

    /**
     * Closes the text settings through showTextSetting(false) so the footer and bottom bar return.
     * It then hides the sticker adjust bar if it is visible.
     */
    public final void hideAdjustSticker() {
        if (textSettingShown) {
            showTextSetting(false);
        }
        if (((RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker)).getVisibility() == View.VISIBLE) {
            ((RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when any of three checks finds a locked item, tried in this order: styled text,
     * the current filter and the frame. Each check applies only to non-VIP users. For example, for
     * a VIP user no flag is ever set, so the method returns false.
     */
    public final boolean needsVipToSave() {
        boolean hasVipItems = false;

        FrameEditView frameView = (FrameEditView) _$_findCachedViewById(R.id.fevFramePhoto);
        // A missing frame view gives a null list, and the text check is skipped.
        Iterable<DrawTextView> texts = frameView != null ? frameView.getTextViewList() : null;
        if (texts != null) {
            for (DrawTextView view : texts) {
                TextData data = view.getTextData();
                // A text counts as styled when it has a non-zero border colour or a gradient
                // border whose type is non-zero. Plain text never locks saving.
                if (data.borderColor != 0
                        || (data.gradientBorderData != null && data.gradientBorderData.type != 0)) {
                    if (!AppUtils.isVip()) {
                        hasVipItems = true;
                        break;
                    }
                }
            }
        }

        // The filter and frame checks run only when no styled text was found.
        if (!hasVipItems) {
            boolean filterLocked = false;
            if (!AppUtils.isVip()) {
                FilterBean currentFilter = ((FilterScrollLayout) _$_findCachedViewById(R.id.fslFrameFilter)).getCurrentFilterBean();
                if (currentFilter != null && currentFilter.needVip) {
                    filterLocked = true;
                }
            }
            if (!filterLocked) {
                // Inside this branch frameBean is non-null, so unlocked is always read from it. A
                // VIP-only frame locks saving until its unlocked flag is true.
                if (frameBean != null && frameBean.vipOnly && !AppUtils.isVip()) {
                    boolean unlocked = frameBean != null ? frameBean.unlocked : true;
                    if (!unlocked) {
                        filterLocked = true;
                    }
                }
            }
            if (!filterLocked) {
                return false;
            }
        }
        return true;
    }

    /**
     * Holds a loaded ad until it is shown. The dialogs are kept so onDestroy and the ad callbacks
     * can dismiss them or update them.
     */
    public RewardedAd rewardedAd;
    public UnlockAdsDialog retryDialog;
    public VipPurchaseDialog vipPurchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    /**
     * adLoading blocks a second load while one is in flight. showAdWhenLoaded asks onAdLoaded to
     * show the ad at once if the retry dialog is open.
     */
    public boolean adLoading;
    public boolean showAdWhenLoaded;

    /**
     * A single listener instance is passed to every show call, so rewards always reach this
     * activity.
     */
    public final RewardListener rewardListener = new RewardListener(this);

    /**
     * Returns early while a load is running or an ad is already held. So at most one ad is being
     * loaded or kept at a time.
     */
    public final void loadRewardAd() {
        if (adLoading) return;
        if (rewardedAd != null) return;
        adLoading = true;

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        RewardedAd.load(this,
                "YOUR_REWARDED_AD_UNIT_ID",
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // The ad is shown at once only when the retry dialog is visible and a show
                        // was requested. After show the reference is cleared so the same ad is not
                        // shown twice and loadRewardAd can fetch another.
                        rewardedAd = ad;
                        Dialog dlg = retryDialog;
                        if (dlg != null && dlg.isShowing() && showAdWhenLoaded) {
                            if (rewardedAd != null) {
                                rewardedAd.show(FrameEditActivity.this, rewardListener);
                                rewardedAd = null;
                            }
                            showAdWhenLoaded = false;
                        }
                        // Cleared on every path through onAdLoaded, so a later load is allowed.
                        adLoading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError err) {
                        // The flag is cleared first so a retry can start a new load. The retry
                        // option is offered only while the dialog is on screen.
                        adLoading = false;
                        Dialog dlg = retryDialog;
                        if (dlg != null && dlg.isShowing()) {
                            UnlockAdsDialog retry = retryDialog;
                            if (retry != null) {
                                retry.showRetry();
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches on requestCode. Each branch ignores any result other than RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // A null Intent gives a null path and false. A null or empty path ends handling
                // without a load.
                String path = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (path == null || TextUtils.isEmpty(path)) { return; }
                // Replaces the main photo. photoPath changes only if this load succeeds.
                loadPhoto(path, isUri);
            }
        } else if (requestCode == REQUEST_ADD_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (path == null || TextUtils.isEmpty(path)) { return; }
                // The chosen photo is prepared by StickerCopySubscriber on the io scheduler and
                // added by FrameStickerConsumer on the main thread.
                Observable.create(new StickerCopySubscriber(this, isUri, path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FrameStickerConsumer(this));
            }
        } else if (requestCode == REQUEST_VIP) {
            // After a purchase screen returns OK, the retry dialog is closed. Sticker lock states
            // are refreshed only if the user is now VIP.
            if (resultCode == Activity.RESULT_OK) {
                Dialog dlg = retryDialog;
                if (dlg != null) {
                    dlg.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).updateStickerStatus();
                }
            }
        } else if (requestCode == REQUEST_SAVE_VIP) {
            if (resultCode == Activity.RESULT_OK) {
                // Recomputes the save badge after the VIP screen opened from saving returns.
                updateVipBadge();
            }
        } else if (requestCode == REQUEST_STICKER) {
            if (resultCode == Activity.RESULT_OK) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).refreshStickers();
            }
        } else if (requestCode == REQUEST_FONT) {
            if (resultCode == Activity.RESULT_OK) {
                ((TextSettingLayout) _$_findCachedViewById(R.id.llFrameTextSetting)).refreshTextFont();
            }
        } else if (requestCode == REQUEST_PHOTO_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (path == null || TextUtils.isEmpty(path)) { return; }
                // The filtered photo is decoded by UriOrPathBitmapLoader off the main thread and
                // added by StickerAddConsumer2.
                Observable.create(new UriOrPathBitmapLoader(isUri, path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StickerAddConsumer2(this));
            }
        }
    }

    /**
     * The badge is visible only when needsVipToSave reports a locked item for a non-VIP user;
     * otherwise it is hidden.
     */
    public final void updateVipBadge() {
        if (needsVipToSave() && !AppUtils.isVip()) {
            ((ImageView) _$_findCachedViewById(R.id.ivSaveFrameNeedVip)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) _$_findCachedViewById(R.id.ivSaveFrameNeedVip)).setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses any dialog still showing, because a dialog left open on a destroyed activity leaks
     * its window. retryDialog is cleared only if it was showing. The sticker layout is marked
     * destroyed, and exceptions are swallowed so teardown continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Dialog retry = retryDialog;
            if (retry != null && retry.isShowing()) {
                Dialog r = retryDialog;
                if (r != null) {
                    r.dismiss();
                }
                retryDialog = null;
            }
            Dialog w = vipPurchaseDialog;
            if (w != null && w.isShowing()) {
                Dialog wr = vipPurchaseDialog;
                if (wr != null) {
                    wr.dismiss();
                }
            }
            Dialog x = purchaseSuccessDialog;
            if (x != null && x.isShowing()) {
                Dialog xr = purchaseSuccessDialog;
                if (xr != null) {
                    xr.dismiss();
                }
            }
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llFrameStickers)).destroyed = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * Back is handled in layers: an open frame, filter, sticker or background panel, then text
     * settings, then the sticker adjust bar, then the discard prompt. For example, with PANEL_TEXT
     * open and nothing else showing, back falls through to the discard check because PANEL_TEXT is
     * not listed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (panelMode == PANEL_FRAME_SELECT
                    || panelMode == PANEL_PHOTO_FILTER
                    || panelMode == PANEL_STICKERS
                    || panelMode == PANEL_BACKGROUND) {
                hidePanel();
                return true;
            }
            if (textSettingShown) {
                hideAdjustSticker();
                return true;
            }
            if (((RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker)).getVisibility() == View.VISIBLE) {
                ((RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.GONE);
                return true;
            }
            // Only confirming the dialog finishes the activity. Until then the key is consumed and
            // the screen stays.
            if (!saved) {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.context = this;
                builder.callback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        FrameEditActivity.this.finish();
                    }
                };
                builder.buildDiscardDialog();
                builder.show();
                return true;
            }
        }
        // Other keys, and back once saved is true, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks views up lazily and caches them by id. A null result is stored but looked up again on
     * the next call, because a null entry fails the cache check.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
