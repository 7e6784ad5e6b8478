/*
 * Runs a layer editor for a canvas of fixed size. It reads the width and height from the starting
 * intent and picks a landscape or portrait layout. It then wires the LayerEditView canvas to
 * bottom panels for background color, gradient, corner radius, text editing, text styling,
 * stickers and painting. Each panel's state is kept in boolean fields that the toggle methods, the
 * layer edit listener and onKeyDown all read, so a panel's view and its flag must change together.
 * Pictures chosen on other screens return through onActivityResult and load on an RxJava io
 * thread, with results delivered on the main thread. Saving is gated by a VIP check on text
 * borders, and locked stickers can be opened through a rewarded ad.
 */
package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.layer.LayerEditView;
import com.lormevik.photocollage.module.paint.BrushConfigLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.widget.StickerView;
import com.lormevik.photocollage.widget.VerticalSeekbar;

import app.ui.callback.BannerBitmapConsumer;
import app.ui.callback.BannerColorPickListener;
import app.ui.callback.BannerCornerSeekListener;
import app.ui.callback.BannerCornerUserSeekListener;
import app.ui.callback.BannerGradientPickListener;
import app.ui.callback.BannerPurchaseListener;
import app.ui.callback.BaseActivity;
import app.ui.callback.BitmapUriLoader;
import app.ui.editor.callback.CurrentBitmapConsumer;
import app.photo.editor.screen.AppBitmapTask;
import app.ui.editor.callback.CustomStickerConsumer;
import app.ui.callback.CustomStickerImporter;
import app.ui.callback.DeleteCustomStickerConfirm;
import app.ui.callback.EmptyClickListener;
import app.ui.editor.callback.LayerUriConsumer;
import app.ui.callback.SaveResultListener;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.model.CollageItem;
import photo.collage.editor.model.FontItem;
import app.util.AppUtils;
import app.ui.editor.module.event.EditorStartEvent;
import app.ui.editor.module.layer.DrawTextChangeListener;
import app.ui.editor.module.layer.SaveLayerConsumer;
import app.ui.editor.module.layer.SaveLayerTask;
import photo.text.ui.ColorAdapter;
import photo.text.ui.GradientAdapter;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import photo.text.ui.TextDataSetter;
import app.util.FileUtils;
import app.util.ResourceUtils;
import app.photo.editor.helper.SoftKeyboardObserver;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks from the buttons that onCreate registers with this activity: background image,
 * the two close icons, save, back and brush. The footer buttons are routed through
 * footerItemClick, which takes the clicked View and switches on its own set of ids.
 */
public final class BannerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult compares each one by equality, so
     * the values must stay distinct from each other. They are instance fields, not static
     * constants.
     */
    public final int REQUEST_BACKGROUND_IMAGE = 101;
    public final int REQUEST_LAYER_IMAGE = 102;
    public final int REQUEST_LAYER_WRITE = 103;
    public final int REQUEST_SPARE = 104;
    public final int REQUEST_VIP = 2020;
    public final int REQUEST_STICKER_VIP = 2021;
    public final int REQUEST_STICKER_PHOTO = 2022;
    public final int REQUEST_STICKER_STORE = 105;
    public final int REQUEST_FONT_STORE = 106;
    public final int REQUEST_BRUSH_VIP = 107;

    /**
     * Panel visibility flags. bgSettingVisible also decides which strip comes back when the text
     * edit panel, the text setting panel or the sticker opacity bar closes: the background setting
     * strip when true, the main footer when false.
     */
    public boolean bgSettingVisible;
    public boolean bgColorPanelVisible;
    public boolean bgGradientPanelVisible;
    public boolean cornerPanelVisible;

    /**
     * Lazy setup flags. The first show of the color, gradient or corner panel builds its adapter
     * or seek bar listener and sets the matching flag, so later shows reuse what was built.
     */
    public boolean bgColorLoaded;
    public boolean bgGradientLoaded;
    public boolean cornerListenerSet;

    /**
     * textSettingVisible and brushPanelVisible are read by onKeyDown and by the layer edit
     * listener to pick which panel a back press or a touch closes.
     */
    public boolean textSettingVisible;
    public boolean brushPanelVisible;

    /**
     * Set only in onCreate, when the requested width is larger than the height. Many methods use
     * it to choose between landscape views (vertical seek bars, other column counts) and portrait
     * views.
     */
    public boolean isLandscape;

    /**
     * The starting value 20 matches the default onCreate uses when the intent has no size extras,
     * so a missing size gives a 20 x 20 portrait canvas.
     */
    public int canvasWidth = 20;
    public int canvasHeight = 20;
    /**
     * Makes the global layout listener in onCreate apply the canvas size a single time, even
     * though that listener stays registered and fires on every layout pass.
     */
    public boolean sizeApplied;
    /**
     * While false, the back button and the back key show a discard confirmation instead of
     * finishing at once.
     */
    public boolean isSaved;
    /**
     * Set after the sticker panel has built its pages, so initStickers and the landscape layout
     * params are applied only on the first show.
     */
    public boolean stickersInitialized;

    /**
     * Callbacks from the canvas, registered in onCreate. They keep the bottom panels in step with
     * what the user touches on the canvas.
     */
    public final LayerEditView.OnLayerEditListener layerEditListener = new LayerEditView.OnLayerEditListener() {
        @Override
        public void onRemoveTextView() {
            // Removing a text can remove the last bordered text, so the save badge is recomputed
            // before the setting panel closes.
            updateSaveVipBadge();
            toggleTextSettingPanel(false);
        }

        @Override
        public void onTextViewTap() {
            // Opens the setting panel only when it is closed, so a second tap on a text does not
            // replay its 500 ms slide-in.
            if (!textSettingVisible) {
                toggleTextSettingPanel(true);
            }
            LayerEditView levLayer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
            // If a sticker is still in edit mode, it is taken out of it, so the text alone is
            // shown as selected.
            if (levLayer.getCurrentStickerView() != null && levLayer.getCurrentStickerView().getIsInEdit()) {
                levLayer.getCurrentStickerView().setInEdit(false);
            }
        }

        @Override
        public void onDoubleTapTextView(TextData textData, DrawTextView textView) {
            // Fills the edit field with the tapped text and marks the layout as editing, storing
            // the TextData and the DrawTextView that this edit belongs to before the edit panel
            // opens.
            DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer);
            dlLayerTextContainer.editText.setText(textData.text);
            dlLayerTextContainer.isEditing = true;
            dlLayerTextContainer.editingTextData = textData;
            dlLayerTextContainer.editingTextView = textView;
            toggleTextEditPanel(true);
        }

        // Hides the sticker opacity bar on every touch. After that it closes one panel at most, in
        // this order: color, gradient, corner, text setting, sticker. For example, with both the
        // color panel and the text setting panel open, one touch closes only the color panel.
        @Override
        public void onTouchDown() {
            ((RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.GONE);
            if (bgColorPanelVisible) {
                toggleBgColorPanel(false);
            } else if (bgGradientPanelVisible) {
                toggleGradientPanel(false);
            } else if (cornerPanelVisible) {
                toggleCornerPanel(false);
            } else if (textSettingVisible) {
                toggleTextSettingPanel(false);
            } else {
                if (((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).getVisibility() == View.VISIBLE) {
                    toggleStickerPanel(false);
                }
            }
        }

        // Brings up the sticker opacity bar and clears the panels that would overlap it. The text
        // setting panel is closed only when it is open.
        @Override
        public void onStickerEdit() {
            if (textSettingVisible) {
                toggleTextSettingPanel(false);
            }
            // The color panel is hidden directly rather than through toggleBgColorPanel(false).
            // That method would also slide the background setting strip back in, and the next step
            // shows the correct strip anyway.
            if (bgColorPanelVisible) {
                ((LinearLayout) _$_findCachedViewById(R.id.rlBackgroundColor)).setVisibility(View.GONE);
                bgColorPanelVisible = false;
            }
            // Shows whichever strip belongs to the current mode: the background setting strip
            // while it is active, else the main footer.
            if (bgSettingVisible) {
                ((NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting)).setVisibility(View.VISIBLE);
            } else {
                ((NestedScrollView) _$_findCachedViewById(R.id.hsvLayerFooter)).setVisibility(View.VISIBLE);
            }
            if (((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).getVisibility() == View.VISIBLE) {
                toggleStickerPanel(false);
            }

            ((RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.VISIBLE);
            LayerEditView levLayer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
            // The landscape bar is found with findViewById, not the view cache. In both layouts
            // the bar and the label start at the active sticker's current opacity. Setting the
            // progress also triggers the opacity listener from onCreate, which applies the same
            // value back to the sticker.
            if (isLandscape) {
                VerticalSeekbar sbLandOpacitySticker = (VerticalSeekbar) findViewById(R.id.sbLandOpacitySticker);
                sbLandOpacitySticker.setProgress(levLayer.getCurrentStickerProgress());
            } else {
                ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha)).setProgress(levLayer.getCurrentStickerProgress());
            }
            ((TextView) _$_findCachedViewById(R.id.tvStickerOpacity)).setText(String.valueOf(levLayer.getCurrentStickerProgress()));
        }

        // Deleting a sticker only hides the opacity bar; nothing else is restored here.
        @Override
        public void onStickerDelete() {
            ((RelativeLayout) _$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.GONE);
        }

        // Undo, redo and touch-up events from the paint view are passed straight to the brush
        // panel, which updates its own buttons.
        @Override
        public void onHavePaintUndo(boolean haveUndo) {
            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig)).onHaveUndo(haveUndo);
        }

        @Override
        public void onHavePaintRedo(boolean haveRedo) {
            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig)).onHaveRedo(haveRedo);
        }

        @Override
        public void onPaintTouchUp() {
            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig)).onPaintTouchUp();
        }
    };

    /**
     * Called when the user finishes a rewarded ad. The item unlocked is the one recorded earlier
     * by setCurrentUnlockIndex in onRequestLoadAds. The unlock dialog is then dismissed.
     */
    public final OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).unlockVipSticker();
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
            }
            // Clearing rewardedAd means loadRewardAd will fetch a new ad next time, because it
            // loads only while this field is null.
            try {
                if (rewardedAd != null) {
                    rewardedAd = null;
                }
            } catch (Exception e) {
                // ignore
            } finally {
                rewardedAd = null;
            }
        }
    };

    /**
     * The latest unlock dialog. The ad load callbacks check that it is showing before they show an
     * ad or switch it to its retry state.
     */
    public UnlockAdsDialog unlockDialog;
    /**
     * Holds one loaded ad at most. Every path that shows the ad first sets this field to null, so
     * the same ad is never shown twice.
     */
    public com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /**
     * True while a load is running. loadRewardAd and onRequestLoadAds read it to avoid starting a
     * second load.
     */
    public boolean adLoading;
    /**
     * Set when the user asks to watch before an ad has loaded, so that onAdLoaded shows the ad as
     * soon as it arrives. A failed load leaves it set, so a later successful load shows the ad if
     * the dialog is still open.
     */
    public boolean showAdWhenLoaded;

    /**
     * Dialog references that onDestroy dismisses if they are still showing.
     */
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog pendingDialog;
    /**
     * Raw map from view id to View, filled lazily by _$_findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Puts the canvas size into the extras that onCreate reads. For example, start(a, 1920, 1080)
     * opens the landscape layout and start(a, 1080, 1920) opens the portrait one.
     */
    public static final void start(Activity activity, int width, int height) {
        Intent intent = new Intent(activity, BannerActivity.class);
        intent.putExtra("extra_size_width", width);
        intent.putExtra("extra_size_height", height);
        activity.startActivity(intent);
    }

    public static final int initialIndex = 0;

    // A text with a border color or a gradient border needs VIP to be saved.
    public final boolean hasVipTextItem() {
        // Goes through every text on the canvas. A text counts when it has a non-zero border color
        // or a border gradient whose type is non-zero. For example, a text with borderColor 0 and
        // a gradient whose type is 0 does not count, so saving goes ahead.
        Iterable<DrawTextView> textViewList = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getTextViewList();
        if (textViewList != null) {
            for (DrawTextView textView : textViewList) {
                TextData textData = textView.getTextData();
                // Any non-zero border color counts as a border. The VIP check sits inside the
                // loop, so a VIP user always gets false. A null text list also gives false.
                if (textData.borderColor != 0
                        || (textData.gradientBorderData != null && textData.gradientBorderData.type != 0)) {
                    if (!AppUtils.isVip()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shared handler for the footer and background setting buttons. isFastClick drops a click that
     * comes too soon after the last one, which keeps a panel from opening and closing on a double
     * tap.
     */
    public final void footerItemClick(View view) {
        if (ResourceUtils.isFastClick()) {
            return;
        }

        // Any button other than the sticker button first closes an open sticker panel. The sticker
        // button skips this so that its own case can toggle the panel.
        StickerScrollLayout llLayerSticker = (StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker);
        if (view.getId() != R.id.btnLayerSticker) {
            if (llLayerSticker.getVisibility() == View.VISIBLE) {
                toggleStickerPanel(false);
            }
        }

        switch (view.getId()) {
            case R.id.btnLayerBackground: {
                toggleBgSettingPanel(true);
                break;
            }
            case R.id.btnLayerText: {
                // The edit layout is sized to the canvas area that is shown before it opens, so
                // new text is laid out for that area.
                DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer);
                LayerEditView levLayer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                dlLayerTextContainer.setTextContainerWidth(levLayer.getLayerShowWidth());
                dlLayerTextContainer.setTextContainerHeight(levLayer.getLayerShowHeight());
                toggleTextEditPanel(true);

                // The color panel is closed here only in landscape, where it sits beside the
                // background setting strip. The corner panel is closed in both orientations.
                if (isLandscape && bgColorPanelVisible) {
                    toggleBgColorPanel(false);
                }
                if (cornerPanelVisible) {
                    toggleCornerPanel(false);
                }
                break;
            }
            case R.id.btnLayerSticker: {
                // Works as an on/off switch based on whether the sticker panel is visible now.
                toggleStickerPanel(llLayerSticker.getVisibility() != View.VISIBLE);
                break;
            }
            case R.id.btnLayerImage: {
                // Opens the gallery with extra_goto 1010. The chosen photo returns to the
                // REQUEST_LAYER_IMAGE branch of onActivityResult and is added as a layer.
                int requestCode = REQUEST_LAYER_IMAGE;
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1010);
                startActivityForResult(intent, requestCode);

                break;
            }
            case R.id.btnLayerWrite: {
                int requestCode = REQUEST_LAYER_WRITE;
                // The write screen returns no intent data. Its result is read from
                // AppApplication.transferBitmap in the REQUEST_LAYER_WRITE branch.
                startActivityForResult(new Intent(this, WriteActivity.class), requestCode);
                break;
            }
            case R.id.btnBackgroundColor: {
                toggleBgColorPanel(true);
                break;
            }
            case R.id.btnBackgroundGradient: {
                toggleGradientPanel(true);
                break;
            }
            case R.id.btnBackgroundCorner: {
                toggleCornerPanel(true);
                break;
            }
            // Leaves background settings and closes the corner panel. Calling
            // toggleCornerPanel(false) on a hidden panel only sets GONE again and clears the flag,
            // so calling it without a check does no harm.
            case R.id.btnBackgroundBack: {
                toggleBgSettingPanel(false);
                if (isLandscape && bgColorPanelVisible) {
                    toggleBgColorPanel(false);
                }
                toggleCornerPanel(false);
                break;
            }
        }

    }

    /**
     * Starts a load only when none is running and no ad is cached. It is called when the unlock
     * dialog opens and again from onRequestLoadAds when no load is in progress, so at most one
     * request is in flight.
     */
    public final void loadRewardAd() {
        if (!adLoading && rewardedAd == null) {
            adLoading = true;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            com.google.android.gms.ads.rewarded.RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest(requestBuilder), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(Object loadedAd) {
                    // Caches the ad. If the unlock dialog is open and the user has already asked
                    // to watch, the ad is taken out of the field and shown at once. Otherwise it
                    // waits for onRequestLoadAds.
                    BannerActivity.this.rewardedAd = (com.google.android.gms.ads.rewarded.RewardedAd) loadedAd;
                    if (unlockDialog != null && unlockDialog.isShowing() && showAdWhenLoaded) {
                        com.google.android.gms.ads.rewarded.RewardedAd ad = BannerActivity.this.rewardedAd;
                        BannerActivity.this.rewardedAd = null;
                        if (ad != null) {
                            ad.show(BannerActivity.this, rewardListener);
                        }

                        showAdWhenLoaded = false;
                    }
                    // Cleared only after the show decision, so no new load can start while the ad
                    // is being handed off.
                    adLoading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the flag lets a later onRequestLoadAds start a new load. The open
                    // dialog switches to its retry state.
                    adLoading = false;
                    if (unlockDialog != null && unlockDialog.isShowing()) {
                        UnlockAdsDialog dialog = BannerActivity.this.unlockDialog;
                        if (dialog != null) {
                            dialog.showRetry();
                        }
                    }
                }
            });
        }
    }

    /**
     * Opening the color panel closes the corner panel first, and toggleCornerPanel closes the
     * color panel in turn, so at most one of the two is open.
     */
    public final void toggleBgColorPanel(boolean show) {
        LinearLayout rlBackgroundColor = (LinearLayout) _$_findCachedViewById(R.id.rlBackgroundColor);
        NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
        if (show) {
            if (cornerPanelVisible) {
                this.toggleCornerPanel(false);
            }

            // Builds the grid and adapter on the first show only: 4 columns in landscape, 9 in
            // portrait. With 9 columns each row holds nine swatches and the list scrolls
            // vertically.
            if (!bgColorLoaded) {
                int col = isLandscape ? 4 : 9;
                // GridLayoutManager extends LinearLayoutManager. Setting it to vertical makes rows
                // wrap after col items.
                LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, col);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                RecyclerView rvBgColor = (RecyclerView) _$_findCachedViewById(R.id.rvBgColor);
                rvBgColor.setLayoutManager(linearLayoutManager);
                // Hex color strings given to ColorAdapter in this order. Picks are reported to
                // BannerColorPickListener, which is built with this activity.
                String[] colors = new String[]{
                        "",
                        "#FFFFFF",
                        "#EFDECD",
                        "#FFCCCC",
                        "#FF9999",
                        "#CC9999",
                        "#FF6666",
                        "#CC3333",
                        "#FF6666",
                        "#CC0033",
                        "#990033",
                        "#FF0033",
                        "#993333",
                        "#FFCC99",
                        "#33C778",
                        "#FF9900",
                        "#FF9933",
                        "#FF6600",
                        "#CC6600",
                        "#FFFF00",
                        "#CCCC00",
                        "#99CC99",
                        "#33CC33",
                        "#99CC33",
                        "#009966",
                        "#339933",
                        "#006633",
                        "#66CCCC",
                        "#009999",
                        "#003366",
                        "#3399CC",
                        "#99CCFF",
                        "#336699",
                        "#CCCCFF",
                        "#9999FF",
                        "#6666FF",
                        "#F6C270",
                        "#003399",
                        "#333366",
                        "#FF99CC",
                        "#CC99CC",
                        "#FF33CC",
                        "#990066",
                        "#666666",
                        "#999999",
                        "#000000",
                        "#BBBBBB",
                        "#4E4E4E",
                        "#212121",
                        "#F8D8CF",
                        "#EEAEA0",
                        "#DB6564",
                        "#EA3223",
                        "#BB4047",
                        "#FDF2CE",
                        "#F9E483",
                        "#E9B168",
                        "#EC854D",
                        "#DB4D29",
                        "#FCF1F1",
                        "#FAE2E4",
                        "#F2A8B9",
                        "#ED719E",
                        "#E74478",
                        "#E4D6E6",
                        "#AF6BAB",
                        "#99448A",
                        "#5D2987",
                        "#A5D1F5",
                        "#8AADE5",
                        "#3761A4",
                        "#163084",
                        "#161E7D",
                        "#B3E5F4",
                        "#95E1FB",
                        "#4EAECC",
                        "#3C8ABB",
                        "#1C447A",
                        "#E1EDE9",
                        "#B8CFC5",
                        "#67AD9D",
                        "#43867C",
                        "#2E644F",
                        "#D6E4AC",
                        "#B1CC8E",
                        "#A5AE4D",
                        "#718139",
                        "#718039",
                        "#405F36",
                        "#E2D9C3",
                        "#CDC5C2",
                        "#D3C398",
                        "#6C4833",
                        "#3C312A",
                        "#A7A7A7",
                        "#905754",
                        "#DFD6D7",
                        "#CAC0D2",
                        "#A07E80",
                        "#D4D3CF",
                        "#787283",
                        "#695155",
                        "#666563",
                        "#EEE5F9",
                        "#E9D1D5",
                        "#DDCDD1",
                        "#C4C9DD",
                        "#929493",
                        "#7F7D60",
                        "#E2E4E1",
                        "#8896A3",
                        "#ECECEC",
                        "#99A38E",
                        "#BEC0BF",
                        "#B9C4B4",
                        "#A1A7B8",
                        "#FEFAF7",
                        "#7F8872",
                        "#EE7869",
                        "#EB4875",
                        "#F2A566",
                        "#5AA1D2",
                        "#7587EA",
                        "#6FD785",
                        "#EBC6CD",
                        "#4599E8",
                        "#3377A2",
                        "#9E86ED",
                        "#79E0D2",
                        "#ECC251",
                        "#E3562B",
                        "#5FCE93",
                        "#E75650",
                        "#44497E",
                        "#691564",
                        "#7B9B47",
                        "#CBE185",
                        "#102C3A",
                        "#F6C443",
                        "#841E3F",
                        "#EC6342"};
                BannerColorPickListener colorListener = new BannerColorPickListener(this);
                ColorAdapter colorAdapter = new ColorAdapter(this, colors, colorListener);
                rvBgColor.setAdapter(colorAdapter);
                bgColorLoaded = true;
            }


            // Slides the panel up from one of its own heights below its place (fromY 1.0 to 0.0,
            // relative to itself) over 200 ms. The other panels use the same slide.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            rlBackgroundColor.startAnimation(animation);
            rlBackgroundColor.setVisibility(View.VISIBLE);
            // In portrait the color panel takes the place of the background setting strip, so the
            // strip is hidden. In landscape both stay on screen.
            if (!isLandscape) {
                hsvBackgroundSetting.setVisibility(View.GONE);
            }
            bgColorPanelVisible = true;
        } else {
            // In portrait the setting strip slides back in while the color panel disappears
            // without animation. In landscape only the color panel is hidden.
            if (!isLandscape) {
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                        0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                animation.setDuration(200L);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                hsvBackgroundSetting.startAnimation(animation);
                hsvBackgroundSetting.setVisibility(View.VISIBLE);
            }

            rlBackgroundColor.setVisibility(View.GONE);
            bgColorPanelVisible = false;
        }

    }

    /**
     * The seek bar listener is attached on the first show only. Landscape uses the vertical bar
     * with BannerCornerSeekListener, and portrait uses sbBgCorner with
     * BannerCornerUserSeekListener.
     */
    public final void toggleCornerPanel(boolean show) {
        LinearLayout llBgSettingCorner = (LinearLayout) _$_findCachedViewById(R.id.llBgSettingCorner);
        if (show) {
            if (bgColorPanelVisible) {
                toggleBgColorPanel(false);
            }

            if (!cornerListenerSet) {
                if (isLandscape) {
                    VerticalSeekbar sbLandBgCorner = (VerticalSeekbar) findViewById(R.id.sbLandBgCorner);
                    sbLandBgCorner.setOnSeekBarChangeListener(new BannerCornerSeekListener(this));
                } else {
                    ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBgCorner))
                            .setOnSeekBarChangeListener(new BannerCornerUserSeekListener(this));
                }

                // Any click listener makes the panel clickable, so taps on its empty space are
                // consumed by the panel and do not reach the views behind it.
                llBgSettingCorner.setOnClickListener(EmptyClickListener.INSTANCE);
                cornerListenerSet = true;
            }

            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            llBgSettingCorner.startAnimation(animation);
            llBgSettingCorner.setVisibility(View.VISIBLE);
            cornerPanelVisible = true;
        } else {
            // Hiding has no animation and brings no other view back.
            llBgSettingCorner.setVisibility(View.GONE);
            cornerPanelVisible = false;
        }

    }

    /**
     * Opening the gradient panel closes the color and corner panels first, so only one background
     * option panel is open.
     */
    public final void toggleGradientPanel(boolean show) {
        LinearLayout llBackgroundGradient = (LinearLayout) _$_findCachedViewById(R.id.llBackgroundGradient);
        NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
        if (show) {
            if (bgColorPanelVisible) {
                toggleBgColorPanel(false);
            }

            if (cornerPanelVisible) {
                toggleCornerPanel(false);
            }

            // The adapter is built once. It uses 6 columns and the full screen width in portrait,
            // or 4 columns and 200 dp in landscape. Both values go to GradientAdapter, and picks
            // go to BannerGradientPickListener.
            if (!bgGradientLoaded) {
                int col = 6;
                int itemWidth = AppUtils.getScreenWidth();
                if (isLandscape) {
                    col = 4;
                    itemWidth = AppUtils.dpToPx(200);
                }
                LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, col);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                RecyclerView rvBgGradient = (RecyclerView) _$_findCachedViewById(R.id.rvBgGradient);
                rvBgGradient.setLayoutManager(linearLayoutManager);
                GradientAdapter gradientAdapter = new GradientAdapter(this, new BannerGradientPickListener(this),
                        col, itemWidth);
                rvBgGradient.setAdapter(gradientAdapter);
                bgGradientLoaded = true;
            }

            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            llBackgroundGradient.startAnimation(animation);
            llBackgroundGradient.setVisibility(View.VISIBLE);
            // Visibility rules match the color panel: in portrait the gradient grid replaces the
            // setting strip, and the strip slides back in when the grid closes.
            if (!isLandscape) {
                hsvBackgroundSetting.setVisibility(View.GONE);
            }
            bgGradientPanelVisible = true;
        } else {
            if (!isLandscape) {
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                        0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                animation.setDuration(200L);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                hsvBackgroundSetting.startAnimation(animation);
                hsvBackgroundSetting.setVisibility(View.VISIBLE);
            }

            llBackgroundGradient.setVisibility(View.GONE);
            bgGradientPanelVisible = false;
        }

    }

    /**
     * Swaps the main footer for the background setting strip. The footer is made INVISIBLE, which
     * keeps its layout space, while the strip is made GONE when hidden. Each direction slides in
     * the view that becomes visible.
     */
    public final void toggleBgSettingPanel(boolean show) {
        NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
        NestedScrollView hsvLayerFooter = (NestedScrollView) _$_findCachedViewById(R.id.hsvLayerFooter);
        if (show) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            hsvBackgroundSetting.startAnimation(animation);
            hsvLayerFooter.setVisibility(View.INVISIBLE);
            hsvBackgroundSetting.setVisibility(View.VISIBLE);
            bgSettingVisible = true;
        } else {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            hsvLayerFooter.startAnimation(animation);
            hsvLayerFooter.setVisibility(View.VISIBLE);
            hsvBackgroundSetting.setVisibility(View.GONE);
            bgSettingVisible = false;
        }

    }

    /**
     * Opening the paint panel passes the canvas height to the brush panel and gives the layer the
     * brush panel's current size before any change. A new change listener replaces the old one on
     * every open.
     */
    public final void togglePaintPanel(boolean show) {
        final BrushConfigLayout lyLayerBrushConfig = (BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig);
        NestedScrollView hsvLayerFooter = (NestedScrollView) _$_findCachedViewById(R.id.hsvLayerFooter);
        if (show) {
            lyLayerBrushConfig.showPaintPanel();
            LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
            lyLayerBrushConfig.setBitmapHeight(layer.getLayerShowHeight());
            layer.setPaintSize(lyLayerBrushConfig.getCurrentBrushSize());
            lyLayerBrushConfig.setOnBrushConfigChangeListener(new BrushConfigLayout.OnBrushConfigChangeListener() {
                @Override
                public void onEndChange() {
                    ((RelativeLayout) _$_findCachedViewById(R.id.rlLayerBrushSizeShow)).setVisibility(View.GONE);
                }

                @Override
                public void onStartChange() {
                    ((RelativeLayout) _$_findCachedViewById(R.id.rlLayerBrushSizeShow)).setVisibility(View.VISIBLE);
                }

                @Override
                public void onSizeChanged(int newSize) {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setPaintSize(newSize);
                    // The size preview is a square 10 px larger than the brush, centered in its
                    // parent. For example, newSize 30 gives a 40 x 40 preview.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(newSize + 10, newSize + 10);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    _$_findCachedViewById(R.id.rlLayerBrushSize).setLayoutParams(lp);
                }

                @Override
                public void onColorChanged(int newColor) {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setPaintColor(newColor);
                }

                // Cancel and apply both just close the panel here. What has been drawn stays in
                // the paint view, which togglePaintPanel(false) keeps visible while it has paths.
                @Override
                public void onCancelPaint() {
                    togglePaintPanel(false);
                }

                @Override
                public void onApplyPaint() {
                    togglePaintPanel(false);
                }

                @Override
                public void onUndo() {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).paintView.undo();
                }

                @Override
                public void onRedo() {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).paintView.redo();
                }

                @Override
                public void onChangeBrushType(int index) {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setBrushType(index);
                }

                @Override
                public void onChangeLineType(int index) {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setLineType(index);
                }

                @Override
                public void onChangeImageType(int index) {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setImageType(index);
                }

                // A VIP brush item opens the purchase dialog tagged "layer_draw_" plus the item
                // path. After a purchase succeeds, the brush panel switches to its VIP look.
                @Override
                public void onVipItemClick(String itemPath) {
                    BannerActivity activity = BannerActivity.this;
                    String source = "layer_draw_" + itemPath;
                    final VipPurchaseDialog.PurchaseSuccessDoneListener successDoneListener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig)).showVipUi();
                        }
                    };
                    activity.purchaseDialog = new VipPurchaseDialog(activity, new BannerPurchaseListener(activity, successDoneListener), source);
                    activity.purchaseDialog.show();

                }
            });
            // The footer becomes INVISIBLE, so it keeps its space while the brush panel covers it.
            lyLayerBrushConfig.setVisibility(View.VISIBLE);
            hsvLayerFooter.setVisibility(View.INVISIBLE);
        } else {
            lyLayerBrushConfig.setVisibility(View.GONE);
            hsvLayerFooter.setVisibility(View.VISIBLE);
        }

        // Read by onKeyDown, so a back press closes the brush panel before the activity's discard
        // check.
        brushPanelVisible = show;
        LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
        if (show) {
            // While drawing, the layer container is hidden. The paint view covers the canvas rect
            // (LayerEditView.setSize).
            layer.paintView.setVisibility(View.VISIBLE);
            layer.layerContainer.setVisibility(View.GONE);
            layer.paintView.paintEnabled = true;
        } else {
            // After the panel closes, the paint view stays visible only if it has paths, so drawn
            // strokes remain shown above the layers. An empty paint view is removed from sight.
            if (layer.paintView.drawPaths.isEmpty()) {
                layer.paintView.setVisibility(View.GONE);
            }
            layer.layerContainer.setVisibility(View.VISIBLE);
            layer.paintView.paintEnabled = false;
        }

    }

    /**
     * The first show builds the sticker pages. In landscape it first narrows the panel to the
     * screen width minus 112 dp, uses 8 columns and pins the panel to the bottom center. For
     * example, a screen 2000 px wide at density 2 gives a width of 2000 - 224 = 1776 px.
     */
    public final void toggleStickerPanel(boolean show) {
        StickerScrollLayout llLayerSticker = (StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker);
        if (show) {
            llLayerSticker.setVisibility(View.VISIBLE);
            if (!stickersInitialized) {
                if (isLandscape) {
                    llLayerSticker.pageWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(112);
                    llLayerSticker.columnCount = 8;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth() - AppUtils.dpToPx(112), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    llLayerSticker.setLayoutParams(lp);
                }
                llLayerSticker.initStickers();
                stickersInitialized = true;
            }
        } else {
            // closeStickerPanel runs before the panel is hidden, so the layout can wind down its
            // own state first.
            llLayerSticker.closeStickerPanel();
            llLayerSticker.setVisibility(View.GONE);
        }

    }

    /**
     * Opening hides the background setting strip (GONE) and makes the footer and header INVISIBLE,
     * so the edit layout has the screen. Closing brings back the header and whichever strip
     * bgSettingVisible picks. onShow tells the edit layout about each change.
     */
    public final void toggleTextEditPanel(boolean show) {
        DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer);
        NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
        NestedScrollView hsvLayerFooter = (NestedScrollView) _$_findCachedViewById(R.id.hsvLayerFooter);
        RelativeLayout rlHeaderLayer = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderLayer);
        if (show) {
            dlLayerTextContainer.setVisibility(View.VISIBLE);
            hsvBackgroundSetting.setVisibility(View.GONE);
            hsvLayerFooter.setVisibility(View.INVISIBLE);
            rlHeaderLayer.setVisibility(View.INVISIBLE);
            dlLayerTextContainer.onShow(true);
        } else {
            dlLayerTextContainer.setVisibility(View.GONE);
            if (bgSettingVisible) {
                hsvBackgroundSetting.setVisibility(View.VISIBLE);
            } else {
                hsvLayerFooter.setVisibility(View.VISIBLE);
            }

            rlHeaderLayer.setVisibility(View.VISIBLE);
            dlLayerTextContainer.onShow(false);
        }

    }

    /**
     * The flag is set before any view changes. The background color panel is also hidden when the
     * setting panel opens, and the VIP state is passed in on every open, so a purchase made since
     * the last open is shown.
     */
    public final void toggleTextSettingPanel(boolean show) {
        TextSettingLayout llBottomTextSetting = (TextSettingLayout) _$_findCachedViewById(R.id.llBottomTextSetting);
        NestedScrollView hsvBackgroundSetting = (NestedScrollView) _$_findCachedViewById(R.id.hsvBackgroundSetting);
        NestedScrollView hsvLayerFooter = (NestedScrollView) _$_findCachedViewById(R.id.hsvLayerFooter);
        if (show) {
            textSettingVisible = true;
            hsvLayerFooter.setVisibility(View.INVISIBLE);
            hsvBackgroundSetting.setVisibility(View.GONE);
            ((LinearLayout) _$_findCachedViewById(R.id.rlBackgroundColor)).setVisibility(View.GONE);
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            // This slide takes 500 ms and uses the default interpolator, unlike the 200 ms slides
            // of the background panels.
            animation.setDuration(500L);
            llBottomTextSetting.setVisibility(View.VISIBLE);
            llBottomTextSetting.startAnimation(animation);
            llBottomTextSetting.setVip(AppUtils.isVip());
        } else {
            textSettingVisible = false;
            llBottomTextSetting.setVisibility(View.GONE);
            if (bgSettingVisible) {
                hsvBackgroundSetting.setVisibility(View.VISIBLE);
            } else {
                hsvLayerFooter.setVisibility(View.VISIBLE);
            }

            // close is called after the panel is hidden, so it can reset its inner state.
            llBottomTextSetting.close();
        }

        // The selected text's edit highlight follows the panel: on while the panel is open, off
        // when it closes.
        LayerEditView levLayer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
        if (levLayer.getCurrentTextView() != null) {
            levLayer.getCurrentTextView().setEditSelected(show);
        }

    }

    /**
     * Each branch acts only on RESULT_OK, so a cancelled picker or store changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIP) {
            if (resultCode == Activity.RESULT_OK) {
                updateSaveVipBadge();
            }
        } else if (requestCode == REQUEST_BACKGROUND_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent gives a null path and isUri false. An empty or null path is
                // ignored. The loader reads the picture on an io thread, and BannerBitmapConsumer
                // gets the bitmap on the main thread.
                String photoPath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath == null) {
                        photoPath = "";
                    }

                    BitmapUriLoader loader = new BitmapUriLoader<>(isUri, photoPath);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BannerBitmapConsumer(this));
                }
            }
        } else if (requestCode == REQUEST_LAYER_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                String photoPath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath == null) {
                        photoPath = "";
                    }

                    // Same load path as the background image, but LayerUriConsumer receives the
                    // bitmap, which is then used as a layer.
                    BitmapUriLoader loader = new BitmapUriLoader<>(isUri, photoPath);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new LayerUriConsumer(this));
                }
            }
        } else if (requestCode == REQUEST_LAYER_WRITE) {
            if (resultCode == Activity.RESULT_OK) {
                // This proceeds only when AppApplication.transferBitmap is present and not recycled.
                Bitmap sourceBitmap = AppApplication.transferBitmap;
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    // AppBitmapTask.INSTANCE is the source on an io thread, and
                    // CurrentBitmapConsumer receives its result on the main thread.
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(AppBitmapTask.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new CurrentBitmapConsumer(this));
                }
            }
        } else if (requestCode == REQUEST_STICKER_VIP) {
            // After the VIP screen, the unlock dialog is dismissed. Sticker locks are refreshed
            // only if the user is VIP now.
            if (resultCode == Activity.RESULT_OK) {
                if (unlockDialog != null) {
                    unlockDialog.dismiss();
                }

                if (AppUtils.isVip()) {
                    ((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).updateStickerStatus();
                }
            }
        } else if (requestCode == REQUEST_STICKER_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = data != null ? data.getStringExtra("extra_photo_path") : null;
                boolean isUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
                if (!TextUtils.isEmpty(filePath)) {
                    // Imports the chosen photo as a custom sticker on an io thread and hands the
                    // result to CustomStickerConsumer on the main thread.
                    CustomStickerImporter importer = new CustomStickerImporter<>(this, isUri, filePath);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(importer).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new CustomStickerConsumer(this));
                }
            }
        } else if (requestCode == REQUEST_STICKER_STORE) {
            // Coming back from the sticker or font store reloads the sticker list or the font
            // list, so new downloads appear.
            if (resultCode == Activity.RESULT_OK) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).refreshStickers();
            }
        } else if (requestCode == REQUEST_FONT_STORE) {
            if (resultCode == Activity.RESULT_OK) {
                ((TextSettingLayout) _$_findCachedViewById(R.id.llBottomTextSetting)).refreshTextFont();
            }
        } else if (requestCode == REQUEST_BRUSH_VIP) {
            if (resultCode == Activity.RESULT_OK) {
                ((BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig)).showVipUi();
            }
        }

    }

    /**
     * A null view maps to id 0, which matches no case. The same fast click guard as
     * footerItemClick applies.
     */
    @Override
    public void onClick(View v) {
        if (ResourceUtils.isFastClick()) {
            return;
        }
        switch (v != null ? v.getId() : 0) {
            case R.id.btnBackgroundImage: {
                int requestCode = REQUEST_BACKGROUND_IMAGE;
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1009);
                startActivityForResult(intent, requestCode);
                break;
            }
            case R.id.ivCloseBgColor: {
                toggleBgColorPanel(false);
                break;
            }
            case R.id.ivCloseBgGradient: {
                toggleGradientPanel(false);
                break;
            }
            case R.id.ivLayerBack: {
                // While the work is unsaved, the back button asks before finishing. The confirm
                // callback calls finish, and dismissing the dialog keeps the editor open.
                if (!isSaved) {
                    ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                    builder.callback = new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public final void onConfirm() {
                            BannerActivity.this.finish();
                        }
                    };
                    builder.context = this;
                    builder.buildDiscardDialog();
                    builder.show();
                } else {
                    finish();
                }
                break;
            }
            case R.id.llSaveLayer: {
                // A bordered text without VIP opens the purchase dialog instead of saving. A
                // successful purchase only updates the badge, so the user taps save again to save.
                if (hasVipTextItem()) {
                    final VipPurchaseDialog.PurchaseSuccessDoneListener successDoneListener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            updateSaveVipBadge();
                        }
                    };
                    purchaseDialog = new VipPurchaseDialog(this, new BannerPurchaseListener(this, successDoneListener), "Layer_Save_Vip");
                    purchaseDialog.show();
                } else {
                    // The progress bar is shown first. The save task starts 500 ms later, from a
                    // Handler on the main thread.
                    ProgressBar pbLayer = (ProgressBar) _$_findCachedViewById(R.id.pbLayer);
                    pbLayer.setVisibility(View.VISIBLE);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            final LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                            SaveResultListener listener = new SaveResultListener(BannerActivity.this);
                            // One SaveResultListener is shared by the task, which runs on an io
                            // thread, and the consumer, which runs on the main thread, for this
                            // save.
                            SaveLayerTask saveTask = new SaveLayerTask(layer, listener);
                            new io.reactivex.internal.operators.observable.ObservableCreate<>(saveTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new SaveLayerConsumer(layer, listener));
                        }
                    }, 500L);
                }
                break;
            }
            case R.id.btnLayerBrush: {
                BrushConfigLayout lyLayerBrushConfig = (BrushConfigLayout) _$_findCachedViewById(R.id.lyLayerBrushConfig);
                // Works as an on/off switch based on whether the brush panel is visible now.
                togglePaintPanel(lyLayerBrushConfig.getVisibility() != View.VISIBLE);
                break;
            }
        }

    }

    /**
     * A width larger than the height selects the landscape layout, locks landscape and makes the
     * window fullscreen. Equal sides stay portrait. For example, 1000 x 1000 opens the portrait
     * layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.canvasWidth = getIntent().getIntExtra("extra_size_width", 20);
        this.canvasHeight = getIntent().getIntExtra("extra_size_height", 20);
        if (canvasWidth > canvasHeight) {
            setContentView(R.layout.activity_banner_land);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLandscape = true;
        } else {
            setContentView(R.layout.activity_banner);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LayerEditView levLayer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
        // The size is set once now and once more on the first global layout, when the canvas has
        // been measured. The listener is never removed, and sizeApplied turns its later calls into
        // no-ops.
        levLayer.setSize(canvasWidth, canvasHeight);
        levLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (!sizeApplied) {
                    ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setSize(canvasWidth, canvasHeight);
                    sizeApplied = true;
                }

            }
        });
        DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlLayerTextContainer);
        // Connects the text edit layout to the canvas: a new text becomes a layer, and an edited
        // text becomes the current text.
        dlLayerTextContainer.listener = new DrawEditTextLayout.OnTextEditListener() {
            @Override
            public void onHidden() {
                toggleTextEditPanel(false);
            }

            @Override
            public void onAddTextData(TextData textData) {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                // A new text view is sized to the background area that is shown. Its layer id is
                // the current time in milliseconds as a string, and the same id is stored in its
                // CollageItem.
                DrawTextView textView = new DrawTextView(layer.getContext(), textData, layer.canvasBounds.getShowBgWidth(),
                        layer.canvasBounds.getShowBgHeight());
                String layerId = "" + System.currentTimeMillis();
                textView.setLayerId(layerId);
                textView.setOnDrawTextChangeListener(new DrawTextChangeListener(layer, textData));
                textView.setEditSelected(true);
                layer.setCurrentTextView(textView);
                // The item is stored as type 2 with its view and data, then appended to layerList
                // and to the container, so both keep the order in which items were added.
                CollageItem item = new CollageItem();
                item.layerId = layerId;
                item.type = 2;
                item.view = textView;
                item.textData = textData;
                layer.layerList.add(item);
                layer.layerContainer.addView(textView);
                // Adding a text opens the setting panel at once, so the new text can be styled.
                toggleTextSettingPanel(true);
            }

            @Override
            public void onUpdateTextData(TextData textData, DrawTextView dtv) {
                // A null dtv is still passed to setCurrentTextView. The setting panel opens either
                // way.
                if (dtv != null) {
                    dtv.setEditSelected(true);
                }

                if (dtv != null) {
                    dtv.postInvalidate();
                }

                ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setCurrentTextView(dtv);
                toggleTextSettingPanel(true);
            }
        };
        // The observer is built with this activity and not kept in a field. Its listener is a
        // TextDataSetter for the edit layout.
        new SoftKeyboardObserver(this).listener = new TextDataSetter(dlLayerTextContainer);
        ((TextSettingLayout) _$_findCachedViewById(R.id.llBottomTextSetting)).setOnTextSettingListener(new TextSettingLayout.TextSettingListener() {
            @Override
            public void onAddTextFont() {
                // Opens the store with type 603. A successful return reaches the
                // REQUEST_FONT_STORE branch, which refreshes the font list.
                ShopActivity.startTypeResult(BannerActivity.this, 603, REQUEST_FONT_STORE);
            }

            // Every styling callback follows the same steps: take the current text, change its
            // TextData in place, set the data back and post a redraw. With no current text they do
            // nothing. Some of them also check the layer for null and some do not.
            @Override
            public void onChangeTextSize(int textSize) {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setTextSize(textSize);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeFont(FontItem fontItem) {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer.getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setTextFont(fontItem);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeGradient(GradientData gradient) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.gradient = gradient;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeColor(int color) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Text color goes straight onto the TextData's Paint, not into a separate
                    // field.
                    textData.paint.setColor(color);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeBorderColor(int color) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Border color and border gradient exclude each other. Setting the color
                    // clears the gradient to null, and setting the gradient resets borderColor to
                    // 0.
                    textData.gradientBorderData = null;
                    textData.borderColor = color;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

                // The badge is recomputed even when no text is selected, so it always reflects
                // every text on the canvas.
                updateSaveVipBadge();
            }

            @Override
            public void onChangeBorderGradient(GradientData borderGradient) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.borderColor = 0;
                    textData.gradientBorderData = borderGradient;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

                // Picking a border gradient can make a text count for hasVipTextItem, so the save
                // badge is refreshed here too.
                updateSaveVipBadge();
            }

            @Override
            public void onChangeBorderSize(float size) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.borderSize = size;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeShadowColor(int color) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.shadowColor = color;
                    // Both shadow fields are stored, and each change rebuilds the shadow layer
                    // with zero offset from the stored partner value. For example, with radius 4,
                    // choosing a color gives setShadowLayer(4, 0, 0, color).
                    textData.paint.setShadowLayer(textData.shadowRadius, 0.0F, 0.0F, color);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeShadowRadius(float radius) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.shadowRadius = radius;
                    textData.paint.setShadowLayer(radius, 0.0F, 0.0F, textData.shadowColor);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onTextFormatRegular() {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatRegular();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onTextFormatBold() {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatBold();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onTextFormatItalic() {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatItalic();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onTextFormatUnderline() {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatUnderline();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onTextFormatDeleteLine() {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatDeleteline();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeStrokeColor(int color) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.strokeColor = color;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeStrokeSize(float size) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.strokeSize = size;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeTextAlpha(int alpha) {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Alpha is kept in textAlpha and also set on the paint when there is one, so
                    // drawing uses it at once.
                    textData.textAlpha = alpha;
                    Paint paint = textData.paint;
                    if (paint != null) {
                        paint.setAlpha(alpha);
                    }

                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangePaintBitmap(Bitmap bitmap) {
                LayerEditView layer = (LayerEditView) _$_findCachedViewById(R.id.levLayer);
                DrawTextView textView = layer != null ? layer.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Sets a bitmap as the text's fill through setTextBitmap, followed by the same
                    // write-back and redraw as the other callbacks.
                    textData.setTextBitmap(bitmap);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeBgColor(int color) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgColor = color;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeBgGradient(GradientData bgGradient) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Picking a background gradient sets bgColor to 0 before storing the gradient.
                    textData.bgColor = 0;
                    textData.bgGradient = bgGradient;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeBgCorner(float corner) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgCorner = corner;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeBgVerticalPadding(float padding) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgVerticalPadding = padding;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }

            @Override
            public void onChangeBgHorizontalPadding(float padding) {
                DrawTextView textView = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).getCurrentTextView();
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgHorizontalPadding = padding;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }

            }
        });
        // Sticker opacity bar: the vertical bar in landscape, sbStickerAlpha in portrait. The
        // change is applied to the active sticker whatever fromUser says, so the setProgress call
        // in onStickerEdit also runs changeAlpha with the sticker's own value. With no active
        // sticker, only the label changes.
        if (isLandscape) {
            VerticalSeekbar sbLandOpacitySticker = (VerticalSeekbar) findViewById(R.id.sbLandOpacitySticker);
            final SeekBar.OnSeekBarChangeListener listener2 = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                    StickerView sticker = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).activeSticker;
                    if (sticker != null) {
                        sticker.changeAlpha(i);
                    }

                    ((TextView) _$_findCachedViewById(R.id.tvStickerOpacity)).setText(String.valueOf(i));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };
            sbLandOpacitySticker.setOnSeekBarChangeListener(listener2);
        } else {
            AppCompatSeekBar sbStickerAlpha = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha);
            final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                    StickerView sticker = ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).activeSticker;
                    if (sticker != null) {
                        sticker.changeAlpha(i);
                    }

                    ((TextView) _$_findCachedViewById(R.id.tvStickerOpacity)).setText(String.valueOf(i));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };
            sbStickerAlpha.setOnSeekBarChangeListener(listener);
        }

        ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).setOnLayerEditListener(layerEditListener);
        ((RelativeLayout) _$_findCachedViewById(R.id.btnBackgroundImage)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.ivCloseBgColor)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.ivCloseBgGradient)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveLayer)).setOnClickListener(this);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivLayerBack)).setOnClickListener(this);
        ((RelativeLayout) _$_findCachedViewById(R.id.btnLayerBrush)).setOnClickListener(this);
        ((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).setListener(new StickerScrollLayout.StickerListener() {
            @Override
            public void onAddSticker(Bitmap sticker) {
                ((LayerEditView) _$_findCachedViewById(R.id.levLayer)).addStickerView(sticker);
            }

            @Override
            public void onClickAddStickerResource() {
                // Opens the sticker store with type 601. A successful return refreshes the sticker
                // panel through REQUEST_STICKER_STORE.
                ShopActivity.startTypeResult(BannerActivity.this, 601, REQUEST_STICKER_STORE);
            }

            @Override
            public void onSelectPhoto() {
                // Opens the gallery with code 1007 for a custom sticker photo and closes the
                // sticker panel. The import continues in the REQUEST_STICKER_PHOTO branch.
                GallerySelectActivity.start(BannerActivity.this, 1007, REQUEST_STICKER_PHOTO);
                toggleStickerPanel(false);
            }

            @Override
            public void onDeleteSticker(String customPath) {
                BannerActivity activity = BannerActivity.this;
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                // Asks before deleting a custom sticker. DeleteCustomStickerConfirm gets this
                // activity and the sticker's path.
                builder.callback = new DeleteCustomStickerConfirm(activity, customPath);
                builder.context = activity;
                builder.buildDeleteDialog();
                builder.show();
            }

            @Override
            public void onGotoVip(StickerPackageInfo stickerPackId) {
                BannerActivity activity = BannerActivity.this;
                // The purchase source label ends with the pack name, or with nothing when the pack
                // is null.
                String source = stickerPackId != null
                        ? new StringBuilder("Layer_Sticker_Goto_Vip_").append(stickerPackId.getName()).toString()
                        : "Layer_Sticker_Goto_Vip_";
                final VipPurchaseDialog.PurchaseSuccessDoneListener successDoneListener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        if (unlockDialog != null) {
                            unlockDialog.dismiss();
                        }

                        if (AppUtils.isVip()) {
                            ((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).updateStickerStatus();
                        }
                    }
                };
                BannerPurchaseListener listener = new BannerPurchaseListener(activity, successDoneListener);
                activity.purchaseDialog = new VipPurchaseDialog(activity, listener, source);
                activity.purchaseDialog.show();
            }

            @Override
            public void onVipUnlockClick(final int currentUnlockIndex, final String unlockIcon) {
                // Starts loading an ad as soon as the dialog is requested, so one may be ready by
                // the time the user chooses to watch.
                loadRewardAd();
                String unlockContent = getString(R.string.watchAdUnlock) + "(" + getString(R.string.freeInOneDay) + ")";
                unlockDialog = new UnlockAdsDialog(BannerActivity.this, unlockContent, unlockIcon, getString
                        (R.string.unlockAdLoading), getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
                    @Override
                    public void onRequestLoadAds() {
                        ((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).setCurrentUnlockIndex(currentUnlockIndex);
                        showAdWhenLoaded = true;
                        if (rewardedAd != null) {
                            com.google.android.gms.ads.rewarded.RewardedAd ad = rewardedAd;
                            rewardedAd = null;
                            ad.show(BannerActivity.this, rewardListener);
                            showAdWhenLoaded = false;
                        } else if (!adLoading) {
                            loadRewardAd();
                        }

                    }

                    @Override
                    public void onVipClick() {
                        // The label starts as the unlock index as text. It is replaced by the
                        // parent folder name of the icon path when that lookup works, and any
                        // exception keeps the index.
                        String fileName = String.valueOf(currentUnlockIndex);

                        try {
                            fileName = FileUtils.INSTANCE.getFileParentDirName(unlockIcon);
                        } catch (Exception e) {
                        }

                        BillingVipActivity.start(BannerActivity.this, REQUEST_STICKER_VIP, "Layer_Sticker_" + fileName);
                    }
                });
                if (unlockDialog != null) {
                    unlockDialog.show();
                }

            }
        });
        // Logs the canvas size as text such as "1080 x 1920", then posts an EditorStartEvent on
        // the default EventBus.
        Map map = Collections.singletonMap("Size", canvasWidth + " x " + canvasHeight);
        FlurryAgent.logEvent("banner_in", map);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EditorStartEvent());
    }

    @Override
    public void onDestroy() {
        // Any dialog still showing is dismissed after super.onDestroy. Exceptions here are
        // swallowed so that the remaining steps and the destroy itself are not interrupted. The
        // sticker layout is then marked destroyed.
        super.onDestroy();
        try {
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
                unlockDialog = null;
            }

            if (purchaseDialog != null && purchaseDialog.isShowing()) {
                purchaseDialog.dismiss();
            }

            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }

            ((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).destroyed = true;
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Each back press closes one panel, in this order: text setting, color, gradient, corner,
     * background setting, sticker, brush. Only after that does the discard check run. For example,
     * with the color panel open over background settings, the first press closes the color panel
     * and the second leaves background settings.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (textSettingVisible) {
                toggleTextSettingPanel(false);
                return true;
            }

            if (bgColorPanelVisible) {
                toggleBgColorPanel(false);
                return true;
            }

            if (bgGradientPanelVisible) {
                toggleGradientPanel(false);
                return true;
            }

            if (cornerPanelVisible) {
                toggleCornerPanel(false);
                return true;
            }

            if (bgSettingVisible) {
                toggleBgSettingPanel(false);
                return true;
            }


            if (((StickerScrollLayout) _$_findCachedViewById(R.id.llLayerSticker)).getVisibility() == View.VISIBLE) {
                toggleStickerPanel(false);
                return true;
            }

            if (brushPanelVisible) {
                togglePaintPanel(false);
                return true;
            }

            // With nothing open and work unsaved, a back press shows the discard dialog and
            // consumes the key. When isSaved is true, the default back handling runs.
            if (!isSaved) {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.callback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public final void onConfirm() {
                        BannerActivity.this.finish();
                    }
                };
                builder.context = this;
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
     * Shows the VIP badge on the save button while a bordered text exists and the user is not VIP,
     * and hides it otherwise.
     */
    public final void updateSaveVipBadge() {
        boolean needVip = hasVipTextItem() && !AppUtils.isVip();
        ImageView ivSaveLayerNeedVip = (ImageView) _$_findCachedViewById(R.id.ivSaveLayerNeedVip);
        if (needVip) {
            ivSaveLayerNeedVip.setVisibility(View.VISIBLE);
        } else {
            ivSaveLayerNeedVip.setVisibility(View.GONE);
        }

    }

    /**
     * The first lookup of an id caches the result of findViewById. A missing id caches null and is
     * looked up again on every call, since a null entry counts as a miss. The cache is never
     * cleared.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
