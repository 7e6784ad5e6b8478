package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.ratio.RatioScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.widget.StickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ui.adapter.CollageData;
import app.ui.adapter.CollageShapeAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import photo.collage.app.model.BackgroundGroup;
import photo.collage.app.model.CollageItem;
import photo.collage.app.model.CollagePhotoBean;
import photo.collage.app.model.FontItem;
import app.collage.render.Collage;
import app.collage.render.CollagePoint;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import photo.text.ui.TextDataSetter;
import app.util.AppUtils;
import app.ui.callback.BaseActivity;
import app.ui.callback.CollageStickerDeleteConfirm;
import photo.collage.app.util.DataSetterHost;
import app.util.FileUtils;
import app.util.ResourceUtils;

/**
 * Screen for editing one collage: photo layout, text layers, stickers, ratio, flare and
 * background. Locked content is unlocked either with a rewarded ad or through the VIP purchase
 * flow.
 */
public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Entry point for other screens, so callers do not build the Intent or pick the extra keys
     * themselves.
     */
    public static final Launcher Companion = new Launcher(null);
    public CollageView collageView;
    public int ratioIndex;
    public int layoutIndex;
    public CollageShapeAdapter iconAdapter;
    public StickerView stickerView;
    public CollageData backgroundAdapter;
    public boolean freestyle;
    public boolean hasPendingUnlock;
    public boolean flareShowing;
    public boolean isFlareMode;
    // ad
    public UnlockAdsDialog unlockAdsDialog;
    public RewardedAd firstInterstitialAd;
    public boolean isSaveEnabled;
    public boolean isProgressShown;
    public UnlockAdsDialog adLoadingDialog;
    public RewardedAd adsUnlockRewardedAd;
    public boolean backgroundAdLoadFailed;
    public boolean backgroundAdShowing;
    public boolean backgroundAdReady;
    public final int requestVipSave;
    public final int initialWidth;
    public final int requestVipFlare;
    public final int requestBackground;
    public final int modeSticker;
    public final int fontShopRequestCode;
    public final int requestShopBackground;
    public final int requestShopFlare;
    public final int galleryRequestCode;
    public final int requestSelectPhoto;
    public ArrayList<CollagePhotoBean> collagePhotoBeans;
    public final int requestReplacePhoto;
    public CollageIconListener collageIndexListener;
    public final StickerRewardCallback rewardAdListener;
    public final BackgroundRewardCallback adCallback;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {}

        /**
         * Both arguments are checked and a null throws before any Intent is built. The result
         * comes back to the caller's onActivityResult under requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean freestyle) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(selectedPhotos, "selectedPhotos");
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            // These two extra keys are the contract with whatever reads the launch Intent.
            // Renaming one here breaks that reader without any error.
            intent.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
            intent.putExtra("extra_is_freestyle", freestyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Expects the content view to be set already. Outside freestyle mode it also needs
     * collagePhotoBeans to be filled, because the icon list is sized from it.
     */
    public final void initViews() {
        ImageView imageView = (ImageView) findViewById(R.id.ivCollageBack);
        imageView.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlCloseShapeFilter)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlConfirmShapeFilter)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.btnCollagePdf)).setOnClickListener(this);

        // Freestyle collages have no grid, so the layout, spacing and border buttons are hidden.
        // No icon adapter is created, and iconAdapter stays null in this mode.
        if (freestyle) {
            Button btnCollageLayout = (Button) _$_findCachedViewById(R.id.btnCollageLayout);
            Intrinsics.checkExpressionValueIsNotNull(btnCollageLayout, "btnCollageLayout");
            btnCollageLayout.setVisibility(View.GONE);
            Button btnCollageSpace = (Button) _$_findCachedViewById(R.id.btnCollageSpace);
            Intrinsics.checkExpressionValueIsNotNull(btnCollageSpace, "btnCollageSpace");
            btnCollageSpace.setVisibility(View.GONE);
            Button btnCollageBorder = (Button) _$_findCachedViewById(R.id.btnCollageBorder);
            Intrinsics.checkExpressionValueIsNotNull(btnCollageBorder, "btnCollageBorder");
            btnCollageBorder.setVisibility(View.GONE);
        } else {
            // The constructor asks for vertical (1), but setOrientation(0) switches it to
            // horizontal before the manager is attached. The list therefore scrolls sideways.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            layoutManager.setOrientation(0);
            RecyclerView rvCollageIcon = (RecyclerView) _$_findCachedViewById(R.id.rvCollageIcon);
            Intrinsics.checkExpressionValueIsNotNull(rvCollageIcon, "rvCollageIcon");
            rvCollageIcon.setLayoutManager(layoutManager);
            // The icon set is chosen by photo count minus one, so three photos read iconPoints[2].
            // There must be at least one photo, because an empty list gives index -1 and throws.
            CollagePoint[] arrayCollageIcon = Collage.iconPoints[collagePhotoBeans.size() - 1];
            Intrinsics.checkExpressionValueIsNotNull(arrayCollageIcon, "CollagePoints.collageIco\u2026collagePhotoBeans.size-1]");
            int defaultColor = ResourceUtils.getColor(R.color.iconCollageDefault);
            int selectedColor = ResourceUtils.getColor(R.color.iconCollageSelected);
            CollageShapeAdapter.OnItemSelectListener listener = collageIndexListener;
            iconAdapter = new CollageShapeAdapter(this, arrayCollageIcon, defaultColor, selectedColor, false, listener);
            RecyclerView rvCollageIcon2 = (RecyclerView) _$_findCachedViewById(R.id.rvCollageIcon);
            Intrinsics.checkExpressionValueIsNotNull(rvCollageIcon2, "rvCollageIcon");
            rvCollageIcon2.setAdapter(iconAdapter);
        }

        DrawEditTextLayout editTextLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditTextContainer);
        editTextLayout.onTextDataListener = new DrawEditTextLayout.OnTextDataListener() {
            @Override
            public void onAddTextData(TextData textData) {
                DrawTextView newTextView = new DrawTextView(CollagePhotoActivity.this, textData);
                // The millisecond timestamp is the layer id. It is what links this view to its
                // CollageItem, and onTop and removal look the item up by it.
                newTextView.setLayerId(String.valueOf(System.currentTimeMillis()));
                newTextView.setOnDrawTextChangeListener(new DrawTextView.OnDrawTextChangeListener() {
                    @Override
                    public void onTop(DrawTextView view) {
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            List<CollageItem> listCollageItem = collage.collageAllItemList;
                            if (listCollageItem != null && listCollageItem.size() > 0) {
                                // find the text layer of this view
                                int index = 0;
                                // Linear search for the text item belonging to this view. viewType
                                // 2 is the text-layer type, the same value written when the item
                                // is created below. The index ends as -1 when nothing matches.
                                Iterator<CollageItem> iterator = collage.collageAllItemList.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        index = -1;
                                        break;
                                    }
                                    CollageItem collageItem = iterator.next();
                                    if (collageItem.viewType == 2 && collageItem.layerId.equals(view.getLayerId())) {
                                        break;
                                    }
                                    index++;
                                }
                                int size = collage.collageAllItemList.size();
                                // Nothing to do when the layer is not tracked or is already last.
                                // The last item in the list is the one drawn on top.
                                if (index > -1 && index == size - 1 || index <= -1) {
                                    return;
                                }
                                // move the layer to the end of the list so it is drawn on top
                                List<CollageItem> listCollageItems = collage.collageAllItemList;
                                if (listCollageItems != null && size > index) {
                                    // Remove-then-append moves the item to the end. For example,
                                    // [photo, textA, textB] with textA brought up becomes [photo,
                                    // textB, textA].
                                    CollageItem collageItem = listCollageItems.remove(index);
                                    collage.collageAllItemList.add(collageItem);
                                }
                                return;
                            }
                        }
                    }

                    @Override
                    public void onDoubleTap(TextData textData, DrawTextView view) {
                        Intrinsics.checkParameterIsNotNull(textData, "textData");
                        // double tap to show edit data
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            collage.setCurrentTextView(view);
                        }
                        // The edit fields are filled before the layout is made visible, so it
                        // opens in edit mode already showing this view's text and data.
                        DrawEditTextLayout editLayout = (DrawEditTextLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.dlEditTextContainer);
                        editLayout.editText.setText(textData.text);
                        editLayout.isEditMode = true;
                        editLayout.editData = textData;
                        editLayout.oldView = view;
                        CollagePhotoActivity.this.setTextEditVisible(true);
                    }

                    @Override
                    public void onSingleTap(DrawTextView textView) {
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            collage.setCurrentTextView(textView);
                        }
                        // In flare mode a tap only selects the text. The text settings panel stays
                        // closed so it does not cover the flare controls.
                        if (!CollagePhotoActivity.this.isFlareMode) {
                            CollagePhotoActivity.this.setTextSettingVisible(true);
                        }
                    }

                    @Override
                    public void onDelete(DrawTextView view) {
                        //delete text item
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            // The text is removed from the collage's item list and from the
                            // container separately. Both must go, or a stale layer is left behind
                            // in one of them.
                            collage.removeText(view);
                        }
                        ((RelativeLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.rlCollageContainer))
                                .removeView(view);
                        // The save badge is re-evaluated because the set of text layers just
                        // changed.
                        CollagePhotoActivity.this.updateSaveVipBadge();
                        CollagePhotoActivity.this.setTextSettingVisible(false);
                    }
                });
                // set current edit text
                newTextView.setEditSelected(true);
                ((RelativeLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.rlCollageContainer))
                        .addView(newTextView);
                // A new text is appended last, so it starts above every existing layer. If
                // collageView is null, the view is still shown but is not tracked in the item
                // list.
                CollageView collage = CollagePhotoActivity.this.collageView;
                if (collage != null) {
                    CollageItem item = new CollageItem();
                    item.layerId = newTextView.getLayerId();
                    item.viewType = 2;
                    item.view = newTextView;
                    item.textData = textData;
                    collage.collageAllItemList.add(item);
                }
                CollageView currentCollage = CollagePhotoActivity.this.collageView;
                if (currentCollage != null) {
                    // The new text becomes the current one, so the settings panel opened next
                    // edits it.
                    currentCollage.setCurrentTextView(newTextView);
                }
                CollagePhotoActivity.this.setTextSettingVisible(true);
            }

            @Override
            public void onUpdateTextData(TextData textData, DrawTextView view) {
                if (view != null) {
                    // view may be null here. Each call is guarded, and setCurrentTextView then
                    // receives null.
                    view.setEditSelected(true);
                }
                if (view != null) {
                    view.postInvalidate();
                }
                // set current edit text drawview
                CollageView collage = CollagePhotoActivity.this.collageView;
                if (collage != null) {
                    collage.setCurrentTextView(view);
                }
                CollagePhotoActivity.this.setTextSettingVisible(true);
            }

            @Override
            public void onHidden() {
                // The edit layout is hidden only while the flare panel is showing.
                if (CollagePhotoActivity.this.flareShowing) {
                    CollagePhotoActivity.this.setTextEditVisible(false);
                }
            }
        };
        new DataSetterHost(this).dataSetter = new TextDataSetter(editTextLayout);
        ((TextView) _$_findCachedViewById(R.id.tvSave)).setOnClickListener(this);

        ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).setListener(new StickerScrollLayout.StickerListener() {
            @Override
            public void onSelectPhoto() {
                GallerySelectActivity.start(CollagePhotoActivity.this, 1007, CollagePhotoActivity.this.galleryRequestCode);
                // Footer submenus are closed once the gallery has been launched, so they are not
                // left open on return.
                CollagePhotoActivity.this.hideFooterSubMenus();
            }

            @Override
            public void onClickAddStickerResource() {
                ShopActivity.startTypeResult(CollagePhotoActivity.this, 601, CollagePhotoActivity.this.modeSticker);
            }

            @Override
            public void onVipUnlockClick(int stickerId, String stickerIconPath) {
                // The rewarded ad starts loading before the dialog appears, so it may be ready by
                // the time the user asks to watch it.
                CollagePhotoActivity.this.loadSecondInterstitialAd();
                // Dialog title in the form "<watch-ad text>(<free-for-a-day text>)".
                String title = CollagePhotoActivity.this.getString(R.string.watchAdUnlock)
                        + "("
                        + CollagePhotoActivity.this.getString(R.string.freeInOneDay)
                        + ")";
                CollagePhotoActivity.this.unlockAdsDialog = new UnlockAdsDialog(CollagePhotoActivity.this, title, stickerIconPath,
                        CollagePhotoActivity.this.getString(R.string.unlockAdLoading),
                        CollagePhotoActivity.this.getString(R.string.retryUnlockAd),
                        new UnlockAdsDialog.UnlockAdsListener() {
                    @Override
                    public void onVipClick() {
                        // falls back to the sticker id when the folder name can't be read
                        String styleName = String.valueOf(stickerId);
                        try {
                            styleName = FileUtils.INSTANCE.getFileParentDirName(stickerIconPath);
                        } catch (Exception e) {
                        }
                        // initialWidth is passed as the request code. The tracking tag is
                        // "Collage_Sticker_" followed by the folder name, or by the sticker id
                        // when that lookup threw.
                        BillingVipActivity.start(CollagePhotoActivity.this, CollagePhotoActivity.this.initialWidth, "Collage_Sticker_" + styleName);
                    }

                    @Override
                    public void onRequestLoadAds() {
                        // Store the sticker pack id so we can mark unlock after success
                        ((StickerScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.llStickers))
                                .setCurrentUnlockIndex(stickerId);
                        // The sticker id is stored first, so the reward callback knows which pack
                        // to unlock.
                        CollagePhotoActivity activity = CollagePhotoActivity.this;
                        // isProgressShown is set before trying. It is cleared only when a ready ad
                        // was shown, so it stays true while the user is waiting for a load.
                        activity.isProgressShown = true;
                        RewardedAd rewardedAd = activity.firstInterstitialAd;
                        // With no ad ready, a new load is requested only while isSaveEnabled is
                        // false.
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, activity.rewardAdListener);
                            activity.isProgressShown = false;
                        } else if (!activity.isSaveEnabled) {
                            activity.loadSecondInterstitialAd();
                        }
                    }
                });
                Dialog dialog = CollagePhotoActivity.this.unlockAdsDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onGotoVip(StickerPackageInfo stickerPackageInfo) {
                // A null package still gives a tag, ending in the bare prefix
                // "Collage_Sticker_Goto_Vip_".
                String trackingName = stickerPackageInfo != null
                        ? "Collage_Sticker_Goto_Vip_" + stickerPackageInfo.getName()
                        : "Collage_Sticker_Goto_Vip_";
                CollagePhotoActivity._access$showPurchaseDialog(CollagePhotoActivity.this, trackingName, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        // After purchase the unlock dialog is closed and the sticker lock states
                        // are redrawn to reflect VIP.
                        Dialog dialog = CollagePhotoActivity.this.unlockAdsDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ((StickerScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.llStickers))
                                .updateStickerStatus();
                        CollagePhotoActivity.this.showBannerAd();
                    }
                });
            }

            @Override
            public void onDeleteSticker(String imagePath) {
                CollagePhotoActivity activity = CollagePhotoActivity.this;
                // Only a confirmation is shown here. The path is handed to the confirm callback,
                // and nothing is deleted in this method.
                ConfirmDialog.ConfirmDialogBuilder confirmBuilder = new ConfirmDialog.ConfirmDialogBuilder();
                confirmBuilder.context = activity;
                confirmBuilder.callback = new CollageStickerDeleteConfirm(activity, imagePath);
                confirmBuilder.buildDeleteDialog();
                confirmBuilder.show();
            }

            @Override
            public void onAddSticker(Bitmap bitmap) {
                CollagePhotoActivity._access$addSticker(CollagePhotoActivity.this, bitmap);
            }
        });
        // ratio
        ((RatioScrollLayout) _$_findCachedViewById(R.id.hsvRatio)).setOnRatioChangeListener(new RatioScrollLayout.OnRatioChangeListener() {
            @Override
            public void onChange(float widthRatio, float heightRatio) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                if (collage != null) {
                    // Both ratios are stored before the shape list is recomputed, so the update
                    // sees the new pair. ratioIndex is passed through unchanged.
                    collage.widthRatio = widthRatio;
                    collage.heightRatio = heightRatio;
                }
                if (collage != null) {
                    collage.updateShapeListRatio(CollagePhotoActivity.this.ratioIndex);
                }
            }
        });
        // text setting editTextListener
        ((TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting)).setOnTextSettingListener(new TextSettingLayout.OnTextSettingListener() {
            // Every handler in this listener follows one rule: do nothing without a current text,
            // otherwise change its TextData in place, hand it back with setTextData, then
            // postInvalidate to redraw.
            @Override
            public void onChangeColor(int color) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.paint.setColor(color);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatUnderline() {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatUnderline();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatRegular() {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatRegular();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatItalic() {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatItalic();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatBold() {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatBold();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatDeleteLine() {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setFormatDeleteline();
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeTextAlpha(int alpha) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    Intrinsics.checkExpressionValueIsNotNull(textData, "textData");
                    // Alpha is kept in two places, the TextData field and its paint, so both stay
                    // in step. The paint may be null here and is then skipped.
                    textData.alpha = alpha;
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
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setTextBitmap(bitmap);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeTextSize(int size) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    Intrinsics.checkExpressionValueIsNotNull(textData, "textData");
                    textData.setTextSize(size);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeGradient(GradientData gradient) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.linearGradient = gradient;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onAddTextFont() {
                ShopActivity.startTypeResult(CollagePhotoActivity.this, 603, CollagePhotoActivity.this.fontShopRequestCode);
            }

            @Override
            public void onChangeFont(FontItem font) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.setTextFont(font);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeStrokeColor(int color) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.stroke = color;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeStrokeSize(float strokeWidth) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.strokeWidth = strokeWidth;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeShadowColor(int color) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Shadow color and radius are both stored in TextData. Each handler rebuilds
                    // the shadow layer from its new value plus the other stored one. The zero
                    // offsets center the shadow under the glyphs.
                    textData.textShadowColor = color;
                    textData.paint.setShadowLayer(textData.textShadowRadius, 0.0F, 0.0F, color);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeShadowRadius(float shadowRadius) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.textShadowRadius = shadowRadius;
                    // shadow
                    textData.paint.setShadowLayer(shadowRadius, 0.0F, 0.0F, textData.textShadowColor);
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgColor(int color) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgColor = color;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgGradient(GradientData gradient) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Picking a background gradient zeroes the solid background color. Picking a
                    // color does not clear a stored gradient.
                    textData.bgColor = 0;
                    textData.bgLinearGradient = gradient;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgHorizontalPadding(float bgHpadding) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgPaddingHorizontal = bgHpadding;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgVerticalPadding(float bgVpadding) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgPaddingVertical = bgVpadding;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgCorner(float bgCorner) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgCorner = bgCorner;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeBorderSize(float borderWidth) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.borderWidth = borderWidth;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            @Override
            public void onChangeBorderColor(int borderColor) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Border color and border gradient clear each other, so only the last choice
                    // is stored.
                    textData.borderColor = borderColor;
                    textData.borderLinearGradient = null;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
                // The save badge is refreshed even when no text is current.
                CollagePhotoActivity.this.updateSaveVipBadge();
            }

            @Override
            public void onChangeBorderGradient(GradientData gradient) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    // Mirror of the color case: the gradient wins and the color is zeroed.
                    textData.borderColor = 0;
                    textData.borderLinearGradient = gradient;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
                CollagePhotoActivity.this.updateSaveVipBadge();
            }
        });

        // show sticker setting
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                StickerView currentSticker = CollagePhotoActivity.this.stickerView;
                // Only acts while a sticker is selected. The label shows the raw progress value,
                // not the value changeAlpha may derive from it.
                if (currentSticker != null) {
                    if (currentSticker != null) {
                        currentSticker.changeAlpha(progress);
                    }
                    TextView tvStickerOpacity = (TextView) CollagePhotoActivity.this._$_findCachedViewById(R.id.tvStickerOpacity);
                    Intrinsics.checkExpressionValueIsNotNull(tvStickerOpacity, "tvStickerOpacity");
                    tvStickerOpacity.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        ((RelativeLayout) _$_findCachedViewById(R.id.rlAdsUnlockBackground)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CollagePhotoActivity activity = CollagePhotoActivity.this;
                // The background rewarded ad starts loading before the dialog shows.
                activity.loadInterstitialAd();
                String title = activity.getString(R.string.watchAdUnlock)
                        + "("
                        + activity.getString(R.string.freeInOneDay)
                        + ")";
                // icon of the currently selected background group
                CollageData adapter = activity.backgroundAdapter;
                String icon;
                // Dialog icon rules: null without an adapter, empty when there is no current group
                // path or no group matches, otherwise the cover of the group whose iconPath equals
                // the current path. Null groups are skipped.
                if (adapter != null) {
                    icon = "";
                    if (adapter.currentGroupIconPath != null) {
                        Log.d("Background Item", "Background Item getCurrentGroupIconPath " + adapter.currentGroupIconPath);
                        Iterator<BackgroundGroup> iterator = adapter.groups.iterator();
                        while (iterator.hasNext()) {
                            BackgroundGroup group = iterator.next();
                            // areEqual is a null-safe equals, so a null iconPath does not throw.
                            if (group != null && Intrinsics.areEqual(group.iconPath, adapter.currentGroupIconPath)) {
                                icon = group.coverPath;
                                break;
                            }
                        }
                    }
                } else {
                    icon = null;
                }
                String loadingText = activity.getString(R.string.unlockAdLoading);
                String retryText = activity.getString(R.string.retryUnlockAd);
                UnlockAdsDialog.UnlockAdsListener listener = new UnlockAdsDialog.UnlockAdsListener() {
                    @Override
                    public void onRequestLoadAds() {
                        CollagePhotoActivity activity = CollagePhotoActivity.this;
                        // backgroundAdShowing stays true when no ad is ready. A new load is
                        // started only if the last one did not fail.
                        activity.backgroundAdShowing = true;
                        RewardedAd rewardedAd = activity.adsUnlockRewardedAd;
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, activity.adCallback);
                            activity.backgroundAdShowing = false;
                        } else if (!activity.backgroundAdLoadFailed) {
                            activity.loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onVipClick() {
                        CollagePhotoActivity activity = CollagePhotoActivity.this;
                        CollageData adapter = activity.backgroundAdapter;
                        String groupIconPath = adapter != null ? adapter.currentGroupIconPath : null;
                        // Without an adapter the tag reads "Collage_Bg_null", because string
                        // concatenation turns null into "null".
                        BillingVipActivity.start(activity, activity.requestBackground, "Collage_Bg_" + groupIconPath);
                    }
                };
                activity.adLoadingDialog = new UnlockAdsDialog(activity, title, icon, loadingText, retryText, listener);
                Dialog dialog = activity.adLoadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFlareAlpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //sbFlareAlpha is flare alpha (0->255)
                SeekBar sbFlareAlpha = (AppCompatSeekBar) CollagePhotoActivity.this._$_findCachedViewById(R.id.sbFlareAlpha);
                Intrinsics.checkExpressionValueIsNotNull(sbFlareAlpha, "sbFlareAlpha");
                // Runs once the user releases the thumb, not on every progress step. Multiplying
                // before dividing keeps integer precision. Progress 50 gives 12750 / 100 = 127,
                // and 100 gives 255.
                int alpha = sbFlareAlpha.getProgress() * 255 / 100;
                FlareScrollLayout flareLayout = (FlareScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerCollageFlare);
                Intrinsics.checkExpressionValueIsNotNull(flareLayout, "footerCollageFlare");
                // The flare task uses the flare currently selected in the footer, together with
                // the new alpha.
                CollagePhotoActivity.this.runCollageTask(flareLayout.getCurrentIndex(), alpha);
            }
        });
        //cancel flare
        ((TextView) _$_findCachedViewById(R.id.tvCancelFlare)).setOnClickListener(view -> showLayoutMenu());
        //apply flare
        ((TextView) _$_findCachedViewById(R.id.tvApplyFlare)).setOnClickListener(view -> {
            FlareScrollLayout flareLayout = (FlareScrollLayout) _$_findCachedViewById(R.id.footerCollageFlare);
            Intrinsics.checkExpressionValueIsNotNull(flareLayout, "footerCollageFlare");
            // A VIP flare without VIP opens the purchase dialog and returns, leaving the panel
            // open. After a purchase the flare UI is only refreshed, so applying takes another
            // tap.
            if (flareLayout.isCurrentVip() && !AppUtils.isVip()) {
                CollagePhotoActivity._access$showPurchaseDialog(CollagePhotoActivity.this, "collage_flare_vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        ((FlareScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerCollageFlare))
                                .refreshVipUi();
                        CollagePhotoActivity.this.showBannerAd();
                    }
                });
                return;
            }
            // A free flare, or any flare for a VIP user, is kept and the flare panel is closed.
            setFlareVisible(false);
        });
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterSpace)).setOnClickListener(view -> { });
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterBorder)).setOnClickListener(view -> { });
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterBur)).setOnClickListener(view -> { });
        ((LinearLayout) _$_findCachedViewById(R.id.llBottomCollageFlare)).setOnClickListener(view -> { });
        // scroll the footer to the end and back again
        new Handler().postDelayed(() -> {
            ((HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter)).fullScroll(View.FOCUS_RIGHT);
            // The Handler posts to the looper of the thread running initViews. The footer scrolls
            // fully right after 500 ms, then back left 800 ms later, 1300 ms after setup in total.
            new Handler().postDelayed(
                    () -> ((HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter)).fullScroll(View.FOCUS_LEFT),
                    800L);
        }, 500L);
    }
}
