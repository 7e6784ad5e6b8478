/*
 * Builds the mirror editor around one photo. The photo named in the intent is decoded on an io
 * thread and, once the container has been laid out, wrapped in a MirrorView placed beneath the
 * container's other views. Stickers, frames and flares are picked from bottom panels, and
 * showPanel keeps at most one of them visible. Each sticker becomes a StickerView in the same
 * container and, once a mirror view exists, an item in mirrorView.layerList. Background work runs
 * on Schedulers.io and delivers results on the main thread, where all view state is touched. The
 * back key unwinds the text input, the text menu and open panels before leaving, and sticker,
 * purchase, gallery and font-shop results return through onActivityResult by request code.
 */
package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.mirror.MirrorView;
import com.lormevik.photocollage.module.ratio.RatioScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.widget.StickerView;

import java.io.IOException;
import java.util.Iterator;

import app.flare.FlareEffects;
import app.media.ImageSaver;
import app.media.mirror.MirrorFilterTask;
import app.model.CollageItem;
import app.photo.editor.module.flare.listener.OnFlareChangedListener;
import app.ui.callback.BaseActivity;
import app.ui.callback.FlareBitmapConsumer;
import app.ui.callback.MirrorAlphaSeekListener;
import app.ui.callback.MirrorClearListener;
import app.ui.callback.MirrorFlareClickListener;
import app.ui.callback.MirrorFlareSeekListener;
import app.ui.callback.MirrorFrameConsumer;
import app.ui.callback.MirrorRatioListener;
import app.ui.callback.MirrorSaveCallback;
import app.ui.callback.MirrorScrollRunnable;
import app.ui.callback.MirrorStickerListener;
import app.ui.callback.MirrorTextListener;
import app.ui.callback.TextSettingListener;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * The mirror screen: a photo (extra_photo_path, a content Uri when extra_photo_is_uri) shown with
 * its reflection beside it, in a chosen ratio, with a frame, a flare, stickers and texts; saving
 * opens the share screen and returns RESULT_OK.
 */
public final class MirrorPhotoActivity extends BaseActivity {
    /**
     * Request codes matched in onActivityResult: 501 refreshes the sticker list, 502 follows a
     * purchase, 503 brings back a gallery photo to add as a sticker, and 504 reloads the text
     * fonts.
     */
    public final int stickerRequestCode = 501;
    public final int billingRequestCode = 502;
    public final int pickRequestCode = 503;
    public final int shopTypeCode = 504;

    /**
     * Null until initMirror runs, so code in this class checks it before use; a sticker added
     * before then gets no layer item.
     */
    public MirrorView mirrorView;
    /**
     * The sticker in edit mode, whose opacity the sticker alpha bar is loaded from; it is cleared
     * when that sticker is deleted.
     */
    public StickerView stickerView;
    // The chosen flare as decoded, and as shown with its opacity
    public Bitmap sourceBitmap;
    public Bitmap flareBitmap;
    /**
     * Size of the mirror container, 0 until initMirror measures it; new stickers are created at
     * this size and the text layer is given it too.
     */
    public int containerWidth;
    public int containerHeight;
    public VipPurchaseDialog vipDialog;
    public PurchaseSuccessDialog purchaseDialog;
    public UnlockAdsDialog unlockDialog;
    public RewardedAd rewardedAd;
    /**
     * Passed to rewardedAd.show, so it is told when the user earns the reward.
     */
    public final OnUserEarnedRewardListener adPlacement = new MirrorRewardListener(this);
    /**
     * adLoading stops a second load while one is in flight; showAdWhenLoaded makes onAdLoaded show
     * the ad at once if the unlock dialog is still open.
     */
    public boolean adLoading;
    public boolean showAdWhenLoaded;
    /**
     * While false, back asks for confirmation before leaving the screen.
     */
    public boolean photoSaved;
    /**
     * Both text flags are read by onKeyDown to decide what back closes first.
     */
    public boolean textMenuVisible;
    public boolean textEditorVisible;
    /**
     * The sticker list is built on the first tap of the sticker button, not in onCreate.
     */
    private boolean stickersInitialized;

    // The bottom panels, one shown at a time
    private final int[] panels = {R.id.rslMirrorRatio, R.id.hsvMirrorFrames, R.id.llMirrorFlare, R.id.llMirrorStickers, R.id.rlMirrorAdjustSticker};

    /**
     * Both extras are read back in onCreate and handed to BitmapLoader; requestCode is the code
     * the caller's onActivityResult receives.
     */
    public static void start(Activity activity, String path, boolean isUri, int requestCode) {
        Intent intent = new Intent(activity, MirrorPhotoActivity.class);
        intent.putExtra("extra_photo_path", path);
        intent.putExtra("extra_photo_is_uri", isUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds a sticker over the mirror picture, as its top layer, and makes it the one being edited.
     */
    public static void _access$addSticker(MirrorPhotoActivity activity, Bitmap bitmap) {
        // The sticker view fills the container, so it is built with the size measured in
        // initMirror; its layer id is the current time in milliseconds.
        StickerView sticker = new StickerView(activity, activity.containerWidth, activity.containerHeight);
        sticker.setBitmap(bitmap);
        sticker.setLayerId(String.valueOf(System.currentTimeMillis()));
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                ((RelativeLayout) activity._$_findCachedViewById(R.id.rlMirrorContainer)).removeView(sticker);
                if (activity.mirrorView != null) {
                    for (Iterator<CollageItem> it = activity.mirrorView.layerList.iterator(); it.hasNext(); ) {
                        if (it.next().sticker == sticker) {
                            it.remove();
                        }
                    }
                }
                if (activity.stickerView == sticker) {
                    activity.stickerView = null;
                    activity._$_findCachedViewById(R.id.rlMirrorAdjustSticker).setVisibility(View.GONE);
                }
            }

            @Override
            public void onEdit(StickerView view) {
                activity.editSticker(view);
            }

            @Override
            public void onTop(StickerView view) {
                if (activity.mirrorView != null) {
                    // Moves the sticker's layer item to the end of layerList, where newly added
                    // stickers also go; only the first match is moved, and the loop stops right
                    // after the list is changed.
                    for (Iterator<CollageItem> it = activity.mirrorView.layerList.iterator(); it.hasNext(); ) {
                        CollageItem item = it.next();
                        if (item.sticker == view) {
                            it.remove();
                            activity.mirrorView.layerList.add(item);
                            break;
                        }
                    }
                }
            }
        });
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlMirrorContainer)).addView(sticker,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity.mirrorView != null) {
            CollageItem item = new CollageItem();
            item.type = 1;
            item.layerId = sticker.getLayerId();
            // The item keeps a reference to the view, which is how the delete and top callbacks
            // find it again.
            item.sticker = sticker;
            activity.mirrorView.layerList.add(item);
        }
        activity.editSticker(sticker);
    }

    // Only one sticker is edited at a time; its opacity bar is shown
    private void editSticker(StickerView sticker) {
        if (stickerView != null && stickerView != sticker) {
            stickerView.setInEdit(false);
        }
        stickerView = sticker;
        sticker.setInEdit(true);
        ((SeekBar) _$_findCachedViewById(R.id.sbMirrorStickerAlpha)).setProgress(sticker.getAlphaProgress());
        showPanel(R.id.rlMirrorAdjustSticker);
    }

    /**
     * When a flare is chosen and its type has no bitmap, the clear button's listener runs as if
     * tapped. Otherwise the adjust bar is shown at 80 and a faded copy is built on an io thread,
     * which FlareBitmapConsumer receives on the main thread.
     */
    public final OnFlareChangedListener flareChangeListener = new OnFlareChangedListener() {
        @Override
        public void onChanged(int type) {
            ((FlareScrollLayout) _$_findCachedViewById(R.id.footerMirrorFlare)).setCurrentIndex(type);
            sourceBitmap = FlareEffects.getFlareBitmap(type);
            if (sourceBitmap == null) {
                new MirrorClearListener(MirrorPhotoActivity.this).onClick(null);
                return;
            }
            setFlareVisible(true);
            // Every flare starts at 80 % opacity
            ((SeekBar) _$_findCachedViewById(R.id.sbFlareAlpha)).setProgress(80);
            // Copied into a local so the background task works on this flare even if another is
            // chosen before it runs.
            Bitmap flare = sourceBitmap;
            new ObservableCreate<Boolean>(emitter -> {
                // 80 % of 255 is 80 * 255 / 100 = 204, the alpha handed to withAlpha, matching the
                // bar set just above.
                flareBitmap = MirrorFilterTask.withAlpha(flare, 80 * 255 / 100);
                emitter.onNext(true);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlareBitmapConsumer(MirrorPhotoActivity.this, 0, 0));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_photo);
        String path = getIntent().getStringExtra("extra_photo_path");
        boolean isUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);

        _$_findCachedViewById(R.id.ivMirrorBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back arrow goes through the same back-key logic; the null event is
                // never read on the back path.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });
        _$_findCachedViewById(R.id.tvMirrorSave).setOnClickListener(new MirrorFlareClickListener(this));
        // The four buttons map by position to the first four entries of panels; the fifth panel,
        // the sticker alpha bar, is shown only through editSticker.
        int[] buttons = {R.id.btnMirrorRatio, R.id.btnMirrorFrame, R.id.btnMirrorFlare, R.id.btnMirrorSticker};
        for (int i = 0; i < buttons.length; i++) {
            int panel = panels[i];
            _$_findCachedViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (panel == R.id.llMirrorStickers && !stickersInitialized) {
                        stickersInitialized = true;
                        ((StickerScrollLayout) _$_findCachedViewById(R.id.llMirrorStickers)).initStickers();
                    }
                    showPanel(panel);
                }
            });
        }
        _$_findCachedViewById(R.id.btnMirrorText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 matches no panel id, so every panel is hidden before the text input opens.
                showPanel(0);
                setTextEditorVisible(true);
            }
        });

        ((RatioScrollLayout) _$_findCachedViewById(R.id.rslMirrorRatio)).setOnRatioChangeListener(new MirrorRatioListener(this));
        initFrames();
        ((FlareScrollLayout) _$_findCachedViewById(R.id.footerMirrorFlare)).initFlares(flareChangeListener);
        ((SeekBar) _$_findCachedViewById(R.id.sbFlareAlpha)).setOnSeekBarChangeListener(new MirrorFlareSeekListener(this));
        _$_findCachedViewById(R.id.tvMirrorFlareClear).setOnClickListener(new MirrorClearListener(this));
        ((StickerScrollLayout) _$_findCachedViewById(R.id.llMirrorStickers)).setListener(new MirrorStickerListener(this));
        ((SeekBar) _$_findCachedViewById(R.id.sbMirrorStickerAlpha)).setOnSeekBarChangeListener(new MirrorAlphaSeekListener(this));
        ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditContainer)).listener = new MirrorTextListener(this);
        ((TextSettingLayout) _$_findCachedViewById(R.id.llMirrorTextSetting)).setOnTextSettingListener(new TextSettingListener(this));
        // The footer scrolls to its end and back, showing that it holds more tools
        _$_findCachedViewById(R.id.hsvMirrorFooter).post(new MirrorScrollRunnable(this));

        // A null or empty path leaves the screen without a picture; otherwise the decode runs on
        // an io thread and initMirror gets the bitmap on the main thread.
        if (!TextUtils.isEmpty(path)) {
            new ObservableCreate<Bitmap>(new BitmapLoader<Bitmap>(isUri, path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::initMirror);
        }
    }

    // Puts the mirror picture in the container once the container has its size
    private void initMirror(Bitmap bitmap) {
        RelativeLayout container = (RelativeLayout) _$_findCachedViewById(R.id.rlMirrorContainer);
        // Before layout the width is 0, so the call re-posts itself to the view's queue and
        // retries until the container has a size.
        if (container.getWidth() == 0) {
            container.post(() -> initMirror(bitmap));
            return;
        }
        containerWidth = container.getWidth();
        containerHeight = container.getHeight();
        DrawEditTextLayout editLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditContainer);
        editLayout.setTextContainerWidth(containerWidth);
        editLayout.setTextContainerHeight(containerHeight);
        mirrorView = new MirrorView(this, bitmap);
        // Index 0 puts the picture beneath stickers already added to the container.
        container.addView(mirrorView, 0);
        mirrorView.updateByReset(containerWidth, containerHeight, true);
    }

    // The frames bundled in assets/photoframes (the free ones), and "none" first
    private void initFrames() {
        LinearLayout list = (LinearLayout) _$_findCachedViewById(R.id.llMirrorFrames);
        // Each cell is 64 dp square, the "none" cell included.
        int size = AppUtils.dpToPx(64);
        TextView none = new TextView(this);
        none.setText(R.string.mirrorNone);
        none.setTextColor(getResources().getColor(R.color.white));
        none.setGravity(android.view.Gravity.CENTER);
        none.setOnClickListener(v -> {
            if (mirrorView != null) {
                mirrorView.setFrame(null);
            }
        });
        list.addView(none, new LinearLayout.LayoutParams(size, size));
        String[] names;
        try {
            // If the asset folder can't be listed, only the "none" cell is shown.
            names = getAssets().list("photoframes");
        } catch (IOException e) {
            names = new String[0];
        }
        for (String name : names) {
            // Only .png files without "vip" in the name are offered; for example a.png is listed,
            // while a_vip.png and a.jpg are not.
            if (!name.endsWith(".png") || name.contains("vip")) {
                continue;
            }
            String asset = "photoframes/" + name;
            ImageView item = new ImageView(this);
            // The thumbnail is decoded on the main thread while the list is built; a tap decodes
            // the frame again on an io thread and hands it to MirrorFrameConsumer.
            item.setImageBitmap(AppUtils.getBitmapFromAsset(asset));
            item.setOnClickListener(v -> new ObservableCreate<Bitmap>(emitter -> emitter.onNext(AppUtils.getBitmapFromAsset(asset)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MirrorFrameConsumer<Bitmap>(this)));
            list.addView(item, new LinearLayout.LayoutParams(size, size));
        }
    }

    // Shows one bottom panel and hides the others; 0 hides them all
    private void showPanel(int id) {
        for (int panel : panels) {
            // The sticker panel's own state is closed whenever that panel is not the one being
            // shown, even if it was already hidden.
            if (panel == R.id.llMirrorStickers && panel != id) {
                ((StickerScrollLayout) _$_findCachedViewById(panel)).closeStickerPanel();
            }
            _$_findCachedViewById(panel).setVisibility(panel == id ? View.VISIBLE : View.GONE);
        }
        // Any panel change also closes the text settings menu.
        if (textMenuVisible) {
            setTextMenuVisible(false);
        }
    }

    private boolean hidePanels() {
        // Returns true when an open panel was closed, so back is consumed; false lets back go on
        // to its next step.
        for (int panel : panels) {
            if (_$_findCachedViewById(panel).getVisibility() == View.VISIBLE) {
                showPanel(0);
                return true;
            }
        }
        return false;
    }

    public void setFlareVisible(boolean visible) {
        _$_findCachedViewById(R.id.llMirrorFlareAdjust).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void refreshStickers() {
        ((StickerScrollLayout) _$_findCachedViewById(R.id.llMirrorStickers)).refreshStickers();
    }

    /** After a text is removed: the text panel stays only while a text is selected. */
    public void refreshTextState() {
        if (mirrorView == null || mirrorView.getCurrentTextView() == null) {
            setTextMenuVisible(false);
        }
    }

    public void setTextMenuVisible(boolean visible) {
        textMenuVisible = visible;
        TextSettingLayout settings = (TextSettingLayout) _$_findCachedViewById(R.id.llMirrorTextSetting);
        // VIP state is read each time the menu opens, so a purchase made in the meantime shows up.
        if (visible) {
            settings.setVisibility(View.VISIBLE);
            settings.setVip(AppUtils.isVip());
        } else {
            settings.setVisibility(View.GONE);
            settings.close();
        }
    }

    public void setTextEditorVisible(boolean visible) {
        textEditorVisible = visible;
        DrawEditTextLayout editLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditContainer);
        editLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        editLayout.onShow(visible);
    }

    /** The text panel's VIP items follow the user's VIP state. */
    public void updateTextPanel() {
        ((TextSettingLayout) _$_findCachedViewById(R.id.llMirrorTextSetting)).setVip(AppUtils.isVip());
    }

    /**
     * Saves the mirror picture with its layers; MirrorSaveCallback opens the share screen. The
     * flag is what the caller passes (false from the save button).
     */
    public void savePhoto(boolean flag) {
        // Without a picture there is nothing to save, and no progress bar is shown.
        if (mirrorView == null) {
            return;
        }
        _$_findCachedViewById(R.id.pbMirror).setVisibility(View.VISIBLE);
        // The picture is composed on the main thread; only the JPEG write runs on the io thread.
        Bitmap picture = mirrorView.createSaveBitmap();
        new ObservableCreate<String>(emitter -> emitter.onNext(ImageSaver.saveJpgInPublic(picture)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> new MirrorSaveCallback(this).onSaveSuccess(path, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q),
                        error -> _$_findCachedViewById(R.id.pbMirror).setVisibility(View.GONE));
    }

    /**
     * Loads a rewarded ad unless one is loading or ready; an ad asked for while loading is shown
     * when it arrives.
     */
    public void loadRewardAd() {
        // One ad at a time: returns while a load is in flight or an unshown ad is still held.
        if (adLoading || rewardedAd != null) {
            return;
        }
        adLoading = true;
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                adLoading = false;
                rewardedAd = ad;
                // The ad is shown only if the user asked for it while it was loading and the
                // unlock dialog is still open; otherwise it is kept for later.
                if (showAdWhenLoaded && unlockDialog != null && unlockDialog.isShowing()) {
                    showAdWhenLoaded = false;
                    rewardedAd.show(MirrorPhotoActivity.this, adPlacement);
                    // Cleared after showing, so the next loadRewardAd fetches a new ad.
                    rewardedAd = null;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // rewardedAd stays null, so a later loadRewardAd starts a fresh load.
                adLoading = false;
                if (unlockDialog != null && unlockDialog.isShowing()) {
                    unlockDialog.showRetry();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == stickerRequestCode) {
            refreshStickers();
        } else if (requestCode == billingRequestCode) {
            if (unlockDialog != null) {
                // The unlock dialog closes after any successful purchase result; VIP-only stickers
                // and flares are refreshed only once VIP is active.
                unlockDialog.dismiss();
            }
            if (AppUtils.isVip()) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llMirrorStickers)).updateStickerStatus();
                ((FlareScrollLayout) _$_findCachedViewById(R.id.footerMirrorFlare)).refreshVipUi();
            }
        } else if (requestCode == pickRequestCode && data != null) {
            // A photo from the gallery becomes a sticker
            String path = data.getStringExtra("extra_photo_path");
            if (!TextUtils.isEmpty(path)) {
                new ObservableCreate<Bitmap>(new BitmapLoader<Bitmap>(data.getBooleanExtra("extra_photo_is_uri", false), path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            // A picture that fails to decode adds nothing.
                            if (bitmap != null) {
                                _access$addSticker(this, bitmap);
                            }
                        });
            }
        } else if (requestCode == shopTypeCode) {
            ((TextSettingLayout) _$_findCachedViewById(R.id.llMirrorTextSetting)).refreshTextFont();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the text input, the text panel, a bottom panel, then asks before
            // discarding an unsaved picture
            if (textEditorVisible) {
                setTextEditorVisible(false);
                return true;
            }
            if (textMenuVisible) {
                setTextMenuVisible(false);
                return true;
            }
            if (hidePanels()) {
                return true;
            }
            // Only confirming the dialog finishes the screen.
            if (!photoSaved) {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.context = this;
                builder.callback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                };
                builder.buildDiscardDialog();
                builder.show();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((StickerScrollLayout) _$_findCachedViewById(R.id.llMirrorStickers)).destroyed = true;
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
    }
}
