/*
 * Runs the collage editor. It reads the chosen photo strings and the freestyle flag from its
 * intent, wires the controls in initViews, and on the container's first layout loads the photos
 * into a CollageView off the main thread. A footer of tabs opens one sub-menu at a time for
 * layout, stickers, ratio, blur, background, spacing, filters, frames and borders, while text,
 * flares and the menu of a selected cell use their own panels. Decoding and filtering run in
 * RxJava observables on the io scheduler, and consumers take the results on the main thread.
 * Locked choices feed needsVipSave, which drives the save badge and decides whether saving opens
 * the purchase dialog, and stickers, frames and backgrounds can each be unlocked by a rewarded ad
 * using the same load flag, held ad and show-when-loaded flag.
 */
package com.lormevik.photocollage.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.ratio.RatioScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import com.lormevik.photocollage.widget.StickerView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.collage.base.activity.BitmapLoadedConsumer;
import app.collage.base.activity.StickerLoadedConsumer;
import app.collage.base.module.event.CollageCreatedEvent;
import app.collage.render.CollagePoint;
import app.collage.render.CollagePoints;
import app.collage.render.CollageShapeObserver;
import app.collage.render.CollageShapeOnSubscribe;
import app.common.AnimationUtil;
import app.db.manager.BackgroundPackageManager;
import app.filter.FilterManager;
import app.main.core.model.FilterBean;
import app.model.BackgroundStyle;
import app.model.CollageItem;
import app.model.CollagePhotoBean;
import app.photo.collage.bean.FrameBean;
import app.photo.collage.ui.BlurSeekBarListener;
import app.photo.collage.ui.BorderCornerSeekListener;
import app.photo.editor.helper.SoftKeyboardObserver;
import app.photo.editor.module.filter.adapter.FilterAdapter;
import app.photo.editor.module.flare.listener.OnFlareChangedListener;
import app.photo.editor.ui.DrawItemBitmapConsumer;
import app.storage.paths.StoragePaths;
import app.ui.adapter.BackgroundAdapter;
import app.ui.adapter.CollageShapeAdapter;
import app.ui.callback.BackgroundItemAdder;
import app.ui.callback.BackgroundListConsumer;
import app.ui.callback.BackgroundPackageLoader;
import app.ui.callback.BannerAdListener;
import app.ui.callback.BaseActivity;
import app.ui.callback.BitmapByIdSource;
import app.ui.callback.BitmapsAcceptListener;
import app.ui.callback.CollageBitmapConsumer;
import app.ui.callback.CollageDeleteConfirm;
import app.ui.callback.CollageFrameConsumer;
import app.ui.callback.CollageLoadObserver;
import app.ui.callback.CollageLoadOnSubscribe;
import app.ui.callback.CollagePurchaseListener;
import app.ui.callback.CollageRefreshRunnable;
import app.ui.callback.CollageSeekBarListener;
import app.ui.callback.CollageStickerDeleteConfirm;
import app.ui.callback.CollageStickerListener;
import app.ui.callback.CollageSubscriber;
import app.ui.callback.CollageTask;
import app.ui.callback.DrawItemLoader;
import app.ui.callback.FileBitmapLoader;
import app.ui.callback.FilterBitmapsOnSubscribe;
import app.ui.callback.FlareCollageSubscriber;
import app.ui.callback.FlareCollageTask;
import app.ui.callback.PathPaddingSeekListener;
import app.ui.callback.ShapeFilterSource;
import app.ui.callback.StickerFileSaver;
import app.ui.callback.UriOrPathBitmapLoader;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PdfTryDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.ui.module.server.ResourceDownloader;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ResourceUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import photo.collage.app.model.BackgroundItem;
import photo.collage.editor.model.FontItem;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import photo.text.ui.TextDataSetter;

/**
 * Collage editor screen. It holds the collage view, the footer listeners for layouts, frames,
 * filters and flares, and the rewarded-ad unlock state kept separately for stickers, frames and
 * backgrounds. A footer of tabs opens one sub-menu at a time, and selectedIndex tracks which one
 * is open.
 */
public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static launcher for this screen. It writes the two intent extras that onCreate reads back,
     * so the keys must match in both places.
     */
    public static final class Companion {
        /**
         * The marker argument is not used; the Companion instance passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Both arguments go through Kotlin's parameter checks, which throw before any intent is
         * built if either is null. onCreate turns each photo string into a CollagePhotoBean with
         * Uri.parse, keeping list order, and initViews uses the freestyle flag to hide the grid
         * controls. The result comes back to the caller's onActivityResult under requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean freestyle) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(selectedPhotos, "selectedPhotos");
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            intent.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
            intent.putExtra("extra_is_freestyle", freestyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The single shared instance, so callers write CollagePhotoActivity.Companion.start(...) as a
     * Kotlin caller would.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Gives the background list listener its activity.
     */
    public static final class BackgroundHolder {
        public final CollagePhotoActivity activity;

        public BackgroundHolder(CollagePhotoActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Type codes matched against FilterBean.filterType when the shape filter seek bar is released.
     */
    private static final int FILTER_VIGNETTE = 102;
    /**
     * ANR and CKR are the centered filters: progress 50 is neutral, and each seek handler maps the
     * bar to an adjust value from -1 to 1.
     */
    private static final int FILTER_ANR = 205;
    private static final int FILTER_CKR = 206;
    /**
     * Brightness and contrast divide progress by 100 and multiply by 4, so full travel gives an
     * adjust of 4.0 and progress 25 gives 1.0.
     */
    private static final int FILTER_ADJUST_BRIGHTNESS = 207;
    private static final int FILTER_ADJUST_CONTRAST = 208;
    /**
     * Saturation maps progress straight to a fraction, so 50 gives 0.5. filterChangeListener and
     * the filter seek bar in showFooterTab compare against the same numbers written as literals,
     * so a change here has to be made there too.
     */
    private static final int FILTER_ADJUST_SATURATION = 304;

    // Cache of views looked up by id
    public HashMap viewCache;
    /**
     * Every use in this class null-checks it, so handlers that fire while no collage view is
     * present leave the collage alone instead of throwing.
     */
    public CollageView collageView;
    /**
     * Set from the container width on its first layout in onResume, at the same moment as
     * collageHeight.
     */
    public int collageWidth;
    /**
     * The screen height until the container is measured (onCreate), then the container height.
     */
    public int collageHeight;
    /**
     * Filled from AppUtils.getScreenWidth in onCreate. showFooterTab asks for the screen width
     * again itself when it builds its slide animation.
     */
    public int screenWidth;
    /**
     * Created in initViews only for grid collages. In freestyle mode it stays null.
     */
    public CollageShapeAdapter shapeAdapter;
    /**
     * The sticker in edit mode.
     */
    public StickerView stickerView;
    public BackgroundAdapter backgroundAdapter;
    /**
     * Set once a save has finished; the back key then leaves without the discard dialog.
     */
    public boolean isSaved;
    /**
     * The layout chosen in the icon list, used by the save.
     */
    public int currentIndex;
    /**
     * Read from the "extra_is_freestyle" extra in onCreate before initViews runs, because
     * initViews uses it to choose between building the layout icon list and hiding the grid
     * buttons.
     */
    public boolean freestyle;
    /**
     * Set by collageIndexListener from the chosen layout icon. needsVipSave returns true as soon
     * as this is set, before it checks anything else.
     */
    public boolean isCurrentItemLocked;
    /**
     * onResume runs on every return to the screen, so this flag keeps the container's layout
     * listener from being added more than once.
     */
    public boolean layoutListenerAdded;
    /**
     * True while the text setting panel is open.
     */
    public boolean isTextSettingShowing;
    /**
     * True while the text editor is open.
     */
    public boolean isTextEditShowing;
    /**
     * True while a cell is selected: the shape menu replaces the footer, and flares go to that
     * cell only.
     */
    public boolean isShapeFlare;
    /** True once {@link #initBackgroundPicker()} has filled the background list. */
    public boolean isBackgroundListLoaded;
    /**
     * The container can lay out many times. Only the first layout change, while this is still
     * false, starts the collage load.
     */
    public boolean isCollageLoadStarted;
    /**
     * This flag, like spaceListenerAttached, borderListenerAttached and filterListenerAttached
     * below, makes a seek bar listener attach only the first time its panel opens. Later openings
     * reuse the listener already set.
     */
    public boolean shapeFilterListenerAttached;
    /**
     * Set to true when the cell filter panel opens and to false in hideFilterPanel, in step with
     * turning cell selection off and on in the collage view.
     */
    public boolean filterMode;
    public boolean spaceListenerAttached;
    public boolean borderListenerAttached;
    public boolean filterListenerAttached;
    /**
     * Copies of the photos while the flare bar is open.
     */
    public Bitmap[] bitmaps;
    /**
     * Three parallel unlock slots follow (stickers, frames, backgrounds), each with its own
     * dialog, rewarded ad, loading flag and show-when-loaded flag.
     */
    public UnlockAdsDialog stickerUnlockDialog;
    public RewardedAd stickerRewardedAd;
    public boolean isStickerAdLoading;
    public boolean showStickerAdWhenLoaded;
    public UnlockAdsDialog frameUnlockDialog;
    public RewardedAd frameRewardedAd;
    public boolean isFrameAdLoading;
    public boolean showFrameAdWhenLoaded;
    public UnlockAdsDialog backgroundUnlockDialog;
    public RewardedAd backgroundRewardedAd;
    public boolean isBackgroundAdLoading;
    public boolean showBackgroundAdWhenLoaded;
    public PdfTryDialog pdfDialog;
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;

    /**
     * Passed with the number of photos to AppUtils.getPerMaxDimen, which gives the size limit for
     * each decode in loadCollage and getShapeBitmap.
     */
    public final float maxBitmapSize;
    /**
     * onActivityResult dispatches on these codes and on stickerPhotoRequestCode,
     * replacePhotoRequestCode and vipRequestCode. vipRequestCode is tested first, so every code
     * has to differ from the others for its branch to be reached.
     */
    public final int pickPhotoRequestCode;
    public final int stickerVipRequestCode;
    public final int frameVipRequestCode;
    public final int backgroundVipRequestCode;
    public final int stickerShopRequestCode;
    public final int backgroundShopRequestCode;
    public final int fontShopRequestCode;
    /**
     * The tab indices are also positions in the id arrays of getFooterMenuButton and
     * getFooterMenuView. The layout tab uses 0 directly. Changing an index means reordering both
     * arrays to match.
     */
    public final int stickerTabIndex;
    public final int ratioTabIndex;
    public final int blurTabIndex;
    public final int backgroundTabIndex;
    public final int spaceTabIndex;
    public final int filterTabIndex;
    public final int textTabIndex;
    public final int frameTabIndex;
    public final int borderTabIndex;
    public final int stickerPhotoRequestCode;
    public final int replacePhotoRequestCode;
    public final int outputQuality;
    /**
     * Request code of a VIP purchase that refreshes the layout; nothing starts one with it.
     */
    public int vipRequestCode;

    /**
     * -1 means no footer sub-menu is open. showFooterTab stores the tab it opens here,
     * hideFooterSubMenus puts it back to -1, and onKeyDown reads it to decide whether back only
     * closes a sub-menu.
     */
    public int selectedIndex = -1;

    /**
     * One bean per photo, in cell order. onCreate fills it from the intent, loadCollage removes
     * beans whose decode failed, the replace flow rewrites the uri at the selected shape index,
     * and both filter listeners write needVip on its beans.
     */
    public ArrayList<CollagePhotoBean> collagePhotoBeans = new ArrayList<>();

    /**
     * Passed to CollageShapeOnSubscribe in resetShapeMenu. Adding photos from the footer has its
     * own cap of 9 in footerItemClick.
     */
    public final int maxPhotoCount = 14;

    /**
     * Called when a layout icon is picked in rvCollageIcon. Only grid collages build that list, so
     * freestyle collages never reach this listener.
     */
    public CollageShapeAdapter.IndexChangeListener collageIndexListener = new CollageShapeAdapter.IndexChangeListener() {
        @Override
        public void onIndexChanged(int index, CollagePoint iconItem) {
            // The index is stored for the save, and the collage view switches to that layout right
            // away.
            CollagePhotoActivity.this.currentIndex = index;
            CollageView collageView = CollagePhotoActivity.this.collageView;
            if (collageView != null) {
                collageView.setCollageIndex(index);
            }
            // A VIP user never has a locked layout, whatever the icon says. For other users the
            // icon's locked flag decides, and the save badge is refreshed to match.
            if (!AppUtils.isVip()) {
                CollagePhotoActivity.this.isCurrentItemLocked = iconItem.locked;
            } else {
                CollagePhotoActivity.this.isCurrentItemLocked = false;
            }
            CollagePhotoActivity.this.updateSaveVipBadge();
        }
    };

    /**
     * Applies a chosen frame according to its type. Types 0 and 3 load a bitmap and always hide
     * the unlock bar, and type 3 with resId -1 removes the current frame instead. Types 4, 1 and
     * any other type set the frame from a draw-item bean or a decoded file, then decide whether
     * the unlock bar shows. Loading runs on the io scheduler and reaches the collage view on the
     * main thread.
     */
    public FrameScrollLayout.OnFrameChangeListener frameChangeListener = new FrameScrollLayout.OnFrameChangeListener() {
        @Override
        public void onChanged(FrameBean frame) {
            if (frame == null) {
                return;
            }
            // A null frame returns before this point, so the save badge is not refreshed for it.
            int i = frame.type;
            if (i == 0) {
                // Type 0 loads the frame from its resource id off the main thread.
                // CollageFrameConsumer receives the bitmap together with the activity.
                BitmapByIdSource bitmapSource = new BitmapByIdSource<>(frame.resId);
                new ObservableCreate<>(bitmapSource)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CollageFrameConsumer<>(CollagePhotoActivity.this));
                ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(false, false);
            } else if (i == 3) {
                if (frame.resId == -1) {
                    // Remove the current frame and free its bitmaps
                    CollageView collageView3 = CollagePhotoActivity.this.collageView;
                    if (collageView3 != null) {
                        Bitmap bitmap = collageView3.frameBitmap;
                        // Recycling frees the bitmap's pixel memory at once. The field is nulled
                        // right after, because Android throws when a recycled bitmap is drawn.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            collageView3.frameBitmap.recycle();
                            collageView3.frameBitmap = null;
                        }
                        BackgroundStyle drawItemBean = collageView3.frameDrawItemBean;
                        if (drawItemBean != null) {
                            // An exception while recycling the item bitmaps is only printed. The
                            // bean is still cleared below, so removing a frame always drops its
                            // draw items.
                            try {
                                List<BackgroundStyle.DrawItem> list = drawItemBean.items;
                                if (list != null && list.size() > 0) {
                                    for (BackgroundStyle.DrawItem next : collageView3.frameDrawItemBean.items) {
                                        Bitmap itemBitmap = next.bitmap;
                                        if (itemBitmap != null) {
                                            itemBitmap.recycle();
                                            next.bitmap = null;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clearing the bean after its bitmaps are freed means later draws find
                            // no frame at all, rather than one holding recycled bitmaps.
                            collageView3.frameDrawItemBean = null;
                        }
                        // postInvalidate schedules a redraw of the view, which now has neither a
                        // frame bitmap nor draw items.
                        collageView3.postInvalidate();
                    }
                } else {
                    // A type 3 frame with any other resId is loaded from its package path and goes
                    // to the same consumer as type 0.
                    String framePath = frame.packagePath;
                    FileBitmapLoader pathSource = new FileBitmapLoader<>(framePath);
                    new ObservableCreate<>(pathSource)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CollageFrameConsumer<>(CollagePhotoActivity.this));
                }
                ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(false, false);
            } else {
                if (i == 4) {
                    // For type 4 the bean itself is taken as non-null. Only its item list is
                    // checked, and a null list loads nothing.
                    BackgroundStyle drawItemBean = frame.frameDrawItemBean;
                    if (drawItemBean.items != null) {
                        DrawItemLoader drawItemSource = new DrawItemLoader<>(drawItemBean);
                        new ObservableCreate<>(drawItemSource)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DrawItemBitmapConsumer(CollagePhotoActivity.this));
                    }
                } else if (i == 1) {
                    // Type 1 decodes the file at packagePath on the io thread.
                    ObservableOnSubscribe<Bitmap> bitmapSource = new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> emitter) {
                            Bitmap result = BitmapFactory.decodeFile(frame.packagePath);
                            // BitmapFactory.decodeFile returns null when the file is missing or
                            // cannot be decoded. In that case nothing is emitted and the collage
                            // keeps its current frame.
                            if (result != null) {
                                emitter.onNext(result);
                            }
                        }
                    };
                    new ObservableCreate<>(bitmapSource)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) {
                                    CollageView collageView3 = CollagePhotoActivity.this.collageView;
                                    if (collageView3 != null) {
                                        collageView3.setFrame(bitmap);
                                    }
                                }
                            });
                } else {
                    // Any other type hands the bean straight to the collage view, with no
                    // background loading.
                    CollageView collageView3 = CollagePhotoActivity.this.collageView;
                    if (collageView3 != null) {
                        collageView3.setFrame(frame.frameDrawItemBean);
                    }
                }
                // The unlock bar shows only when the frame is lockable, the user is not VIP and
                // the frame is not yet unlocked; isAdFree picks the ad variant of the bar.
                if (frame.vipOnly && !AppUtils.isVip() && !frame.unlocked) {
                    ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(true, frame.isAdFree);
                } else {
                    ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(false, false);
                }
            }

            // Every non-null frame change refreshes the badge, because needsVipSave checks the
            // current frame's vipOnly and unlocked flags.
            CollagePhotoActivity.this.updateSaveVipBadge();
        }

        // Called from the frame unlock bar. Ad-free frames offer a rewarded ad, with a VIP option
        // in the same dialog. All other frames open the purchase dialog.
        @Override
        public void onUnlockClick(FrameBean frame) {
            // A null frame counts as not ad-free and takes the purchase path.
            if (frame != null ? frame.isAdFree : false) {
                // The ad starts loading before the dialog opens, so it may be ready by the time
                // the user asks to watch it. loadFrameRewardedAd does nothing while a load is
                // running or an ad is already held.
                CollagePhotoActivity.this.loadFrameRewardedAd();

                String message = getString(R.string.watchAdUnlock)
                        + "(" + getString(R.string.freeInOneDay) + ")";

                // The dialog is kept in frameUnlockDialog so the load callbacks can switch it to
                // its retry state and onDestroy can dismiss it. The frame's package path is passed
                // in with the title, loading and retry texts.
                CollagePhotoActivity.this.frameUnlockDialog = new UnlockAdsDialog(
                        CollagePhotoActivity.this,
                        message,
                        frame != null ? frame.packagePath : null,
                        getString(R.string.unlockAdLoading),
                        getString(R.string.retryUnlockAd),
                        new UnlockAdsDialog.UnlockAdsListener() {
                    // The frame is recorded in the frame layout first, because frameRewardListener
                    // unlocks whichever frame is current there when the reward arrives.
                    @Override
                    public void onRequestLoadAds() {
                        ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame))
                                .setCurrentUnlockFrame(frame);
                        showFrameAdWhenLoaded = true;
                        // A held ad is shown at once and the reference is dropped, so
                        // loadFrameRewardedAd can fetch a new one later. With no ad held, the show
                        // flag stays set so onAdLoaded shows the next ad, and a load starts only
                        // if none is running.
                        RewardedAd rewardedAd = frameRewardedAd;
                        if (rewardedAd != null) {
                            rewardedAd.show(CollagePhotoActivity.this, frameRewardListener);
                            frameRewardedAd = null;
                            showFrameAdWhenLoaded = false;
                        } else if (!isFrameAdLoading) {
                            loadFrameRewardedAd();
                        }
                    }

                    // The purchase screen returns under frameVipRequestCode. onActivityResult then
                    // dismisses this dialog and unlocks frames if the app now reports VIP.
                    @Override
                    public void onVipClick() {
                        BillingVipActivity.start(
                                CollagePhotoActivity.this,
                                frameVipRequestCode);
                    }
                });

                Dialog frameDialog = CollagePhotoActivity.this.frameUnlockDialog;
                if (frameDialog != null) {
                    frameDialog.show();
                }
            } else {
                // A null frame or a null path falls back to an empty path before getFileName runs.
                FileUtils fileUtils = FileUtils.INSTANCE;
                String path;
                if (frame == null || (path = frame.packagePath) == null) {
                    path = "";
                }

                String fileName = fileUtils.getFileName(path);

                // The tag "collage_frame_vip_" followed by the file name records where the
                // purchase started. After a purchase the save badge, the banner and the frame list
                // all move to the VIP state.
                _access$showPurchaseDialog(CollagePhotoActivity.this, "collage_frame_vip_" + fileName, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        updateSaveVipBadge();
                        showBannerAd();
                        ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).onVipSuccess();
                    }
                });
            }
        }
    };

    /**
     * Applies one filter to every photo. The photos are decoded again from their uris on the io
     * thread and filtered, the results go to the collage view on the main thread, and every bean
     * takes the filter's needVip flag before the badge is refreshed.
     */
    public FilterAdapter.OnFilterClickListener filterChangeListener = new FilterAdapter.OnFilterClickListener() {
        @Override
        public void onChange(int index, FilterBean filterBean) {
            FilterScrollLayout footerFilter = (FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter);

            // Tapping the filter that is already selected does nothing, so no decode or filter
            // pass runs.
            if (footerFilter.getCurrentSelectIndex() == index) {
                return;
            }

            // The adapter's selection is moved and redrawn by hand before any work starts, so the
            // list shows the new choice while filtering runs.
            FilterAdapter adapter = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter)).adapter;
            if (adapter != null) {
                adapter.selectIndex = index;
                adapter.notifyDataSetChanged();
            }

            // The progress bar stays visible until the consumer below hides it.
            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage.setVisibility(View.VISIBLE);

            // 102 and 208 are the vignette and contrast codes, and for those the adjust row is
            // hidden even when the filter is adjustable. Any other adjustable filter shows the row
            // at its stored progress, with the label set to the same number.
            if (filterBean.adjustable
                    && filterBean.filterType != 102
                    && filterBean.filterType != 208) {

                LinearLayout llFilterAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFilterAdjust);
                llFilterAdjust.setVisibility(View.VISIBLE);

                SeekBar sbFilterAdjust = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust);
                sbFilterAdjust.setProgress(filterBean.progress);

                TextView tvFilterProgress = (TextView) _$_findCachedViewById(R.id.tvFilterProgress);
                tvFilterProgress.setText(String.valueOf(filterBean.progress));
            } else {
                LinearLayout llFilterAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFilterAdjust);
                llFilterAdjust.setVisibility(View.GONE);
            }

            // Filters are applied to fresh decodes from the beans rather than to the bitmaps on
            // screen, so picking one filter after another does not stack them.
            ObservableOnSubscribe<Bitmap[]> filterSource = new ObservableOnSubscribe<Bitmap[]>() {
                @Override
                public final void subscribe(ObservableEmitter<Bitmap[]> emitter) {
                    // loadCollage can remove beans whose decode fails, so collagePhotoBeans may be
                    // shorter after this call.
                    Bitmap[] loadedBitmaps = _access$loadCollage(CollagePhotoActivity.this);

                    // The result has one slot per loaded bitmap. Slots past the loop bound stay
                    // null.
                    Bitmap[] filteredBitmaps = new Bitmap[loadedBitmaps.length];
                    CollageView collageView = CollagePhotoActivity.this.collageView;
                    int bitmapCount;

                    if (collageView != null) {
                        Bitmap[] collageBitmaps = collageView.getBitmaps();
                        if (collageBitmaps != null) {
                            bitmapCount = collageBitmaps.length;
                        } else {
                            bitmapCount = 0;
                        }
                    } else {
                        bitmapCount = 0;
                    }

                    // The loop bound is the view's bitmap count, capped at the length of
                    // loadedBitmaps. When the view or its bitmaps are null the count is 0, and an
                    // array of nulls is emitted.
                    for (int i = 0; i < bitmapCount && i < loadedBitmaps.length; ++i) {
                        filteredBitmaps[i] = FilterManager.changeFilter(loadedBitmaps[i], filterBean);
                    }

                    emitter.onNext(filteredBitmaps);
                }
            };

            // subscribeOn(io) keeps the decode and filter work off the main thread, and
            // observeOn(mainThread) brings the result back where views may be changed.
            new ObservableCreate<>(filterSource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap[]>() {
                        @Override
                        public void accept(Bitmap[] filteredBitmaps) {
                            // The progress bar is hidden first, whatever the result.
                            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                            pbCollage.setVisibility(View.GONE);

                            // The view gets the array first. The loop below then recycles each
                            // filtered bitmap right after updateFilterShape returns, so nothing
                            // may keep these bitmaps for later drawing.
                            if (filteredBitmaps != null) {
                                CollageView collageView = CollagePhotoActivity.this.collageView;
                                if (collageView != null) {
                                    collageView.updateFilterShape(filteredBitmaps);
                                }

                                int count = filteredBitmaps.length;
                                // With a single filtered bitmap the cell menu is also reset:
                                // resetShapeMenu resizes the collage, recomputes its shapes and
                                // hides the delete, swap, filter and replace buttons.
                                if (count == 1) {
                                    resetShapeMenu();
                                }

                                for (int i = 0; i < count; ++i) {
                                    Bitmap bitmap = filteredBitmaps[i];
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                }

                                // Every photo takes this filter's needVip value, so a VIP filter
                                // marks the whole collage and a free filter clears earlier marks.
                                for (CollagePhotoBean collagePhotoBean : collagePhotoBeans) {
                                    collagePhotoBean.needVip = filterBean.needVip;
                                }

                                updateSaveVipBadge();
                            }
                        }
                    });
        }
    };

    /**
     * Applies a filter to the selected cell only. That cell's photo is decoded again at the
     * per-photo size, filtered on the io thread and put back into the cell, and only that cell's
     * bean changes its needVip.
     */
    public FilterAdapter.OnFilterClickListener shapeFilterChangeListener = new FilterAdapter.OnFilterClickListener() {
        @Override
        public void onChange(int position, FilterBean filterBean) {
            // Unlike the whole-collage listener, picking the selected filter again runs the filter
            // once more.
            FilterAdapter adapter = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter)).adapter;
            if (adapter != null) {
                adapter.selectIndex = position;
                adapter.notifyDataSetChanged();
            }

            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            pbCollage.setVisibility(View.VISIBLE);

            if (filterBean.adjustable
                    && filterBean.filterType != 102
                    && filterBean.filterType != 208) {

                LinearLayout llShapeFilterAdjust = (LinearLayout) _$_findCachedViewById(R.id.llShapeFilterAdjust);
                llShapeFilterAdjust.setVisibility(View.VISIBLE);

                SeekBar sbShapeFilterAdjust = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbShapeFilterAdjust);
                sbShapeFilterAdjust.setProgress(filterBean.progress);

                TextView tvShapeFilterProgress = (TextView) _$_findCachedViewById(R.id.tvShapeFilterProgress);
                tvShapeFilterProgress.setText(String.valueOf(filterBean.progress));
            } else {
                LinearLayout llShapeFilterAdjust = (LinearLayout) _$_findCachedViewById(R.id.llShapeFilterAdjust);
                llShapeFilterAdjust.setVisibility(View.GONE);
            }

            // Nothing is emitted when there is no collage view or no selected shape (index below
            // 0), so the consumer does not run in those cases.
            ObservableOnSubscribe<Bitmap> shapeSource = new ObservableOnSubscribe<Bitmap>() {
                @Override
                public final void subscribe(ObservableEmitter<Bitmap> emitter) {
                    CollageView collageView = CollagePhotoActivity.this.collageView;
                    if (collageView != null) {
                        int shapeIndex = collageView.getShapeIndex();
                        if (shapeIndex < 0) {
                            return;
                        }

                        // getShapeBitmap decodes the original photo again, so a new filter
                        // replaces the earlier one instead of stacking on it.
                        Bitmap shapeBitmap = _access$getShapeBitmap(CollagePhotoActivity.this, shapeIndex);
                        Bitmap filteredBitmap = FilterManager.changeFilter(shapeBitmap, filterBean);
                        emitter.onNext(filteredBitmap);
                    }
                }
            };

            new ObservableCreate<>(shapeSource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap filteredBitmap) {
                            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                            pbCollage.setVisibility(View.GONE);

                            if (filteredBitmap != null) {
                                CollageView collageView = CollagePhotoActivity.this.collageView;
                                if (collageView != null) {
                                    // replaceShapeBitmap puts the filtered bitmap into the
                                    // selected cell.
                                    collageView.replaceShapeBitmap(filteredBitmap);
                                }

                                CollageView collageView2 = CollagePhotoActivity.this.collageView;
                                if (collageView2 != null) {
                                    // Only the selected cell's bean takes the filter's needVip, so
                                    // the other photos keep their own marks.
                                    int shapeIndex = collageView2.getShapeIndex();
                                    CollagePhotoBean collagePhotoBean = collagePhotoBeans.get(shapeIndex);
                                    collagePhotoBean.needVip = filterBean.needVip;

                                    updateSaveVipBadge();
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Applies or clears a flare. Index 0 clears it: the alpha row hides and the task runs with 0,
     * 0. Any other index shows the alpha row at 80 and runs the task with 204, which is 80 * 255 /
     * 100, the alpha the seek bar's release handler gives for that position.
     */
    public OnFlareChangedListener flareChangeListener = new OnFlareChangedListener() {
        @Override
        public void onChanged(int i) {
            if (i == 0) {
                LinearLayout llFlareCollageAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFlareCollageAdjust);
                llFlareCollageAdjust.setVisibility(View.GONE);
                CollagePhotoActivity.this.runCollageTask(0, 0);
            } else {
                LinearLayout llFlareCollageAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFlareCollageAdjust);
                llFlareCollageAdjust.setVisibility(View.VISIBLE);

                SeekBar sbFlareAlpha = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbFlareAlpha);
                sbFlareAlpha.setProgress(80);
                CollagePhotoActivity.this.runCollageTask(i, 204);
            }
            // The layout records the index, so the alpha seek bar and the apply button work on the
            // same flare.
            FlareScrollLayout footerCollageFlare = (FlareScrollLayout) _$_findCachedViewById(R.id.footerCollageFlare);
            footerCollageFlare.setCurrentIndex(i);
        }
    };

    public final OnUserEarnedRewardListener stickerRewardListener = new OnUserEarnedRewardListener() {
        // Runs once the user has earned the sticker reward. The pending VIP sticker is unlocked,
        // the dialog closes, and the ad reference is dropped so loadStickerRewardedAd can load a
        // new one. Unlike the frame and background listeners, this one does not refresh the save
        // badge.
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).unlockVipSticker();

            // The dialog is dismissed only while it is showing.
            Dialog stickerDialog = stickerUnlockDialog;
            if (stickerDialog != null && stickerDialog.isShowing()) {
                Dialog stickerDialog2 = stickerUnlockDialog;
                if (stickerDialog2 != null) {
                    stickerDialog2.dismiss();
                }
            }

            // Whatever happens inside, the finally block leaves stickerRewardedAd null, which lets
            // loadStickerRewardedAd start a new load later.
            try {
                if (stickerRewardedAd != null) {
                    stickerRewardedAd = null;
                }
            } catch (Exception e) {
                // Intentionally ignore exceptions
            } finally {
                stickerRewardedAd = null;
            }
        }
    };

    /**
     * Same flow for frames: the frame recorded by setCurrentUnlockFrame is unlocked, the dialog
     * closes, and the ad reference is cleared so loadFrameRewardedAd can load again.
     */
    public final OnUserEarnedRewardListener frameRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).unlockCurrentFrame();

            Dialog frameDialog = frameUnlockDialog;
            if (frameDialog != null && frameDialog.isShowing()) {
                Dialog dismissDialog = frameUnlockDialog;
                if (dismissDialog != null) {
                    dismissDialog.dismiss();
                }
            }

            // needsVipSave reads the current frame's unlocked flag, so the badge is recomputed
            // after the unlock.
            updateSaveVipBadge();

            try {
                if (frameRewardedAd != null) {
                    frameRewardedAd = null;
                }
            } catch (Exception e) {
                // Intentionally ignore exceptions
            } finally {
                frameRewardedAd = null;
            }
        }
    };

    /**
     * Runs once the background reward is earned. The adapter stops locking, the selected package
     * is unlocked in storage and flagged as unlocked in both the full and the visible item lists,
     * then the dialog and the unlock bar close and the badge is refreshed.
     */
    public final OnUserEarnedRewardListener backgroundRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            BackgroundAdapter adapter = backgroundAdapter;
            if (adapter != null) {
                // Each loop keeps its own position counter for notifyItemChanged: packageIndex
                // counts through allItems and fallbackIndex through visibleItems.
                int fallbackIndex = 0;
                // With lockEnabled false, needsVipSave no longer counts the current background as
                // locked.
                adapter.lockEnabled = false;
                int packageIndex = 0;

                for (BackgroundItem pkg : adapter.allItems) {
                    String packageId = pkg.groupKey;
                    if (packageId != null) {
                        String selectedId = adapter.selectedPackageId;
                        if (selectedId != null && packageId.equals(selectedId)) {
                            // The unlock is stored through BackgroundPackageManager, and
                            // initBackgroundPicker treats a package as unlocked for one day after
                            // its unlock time. Each loop stops at the first item whose groupKey
                            // equals the selected package id.
                            BackgroundPackageManager.getInstance().unlockBgPackage(adapter.selectedPackageId);
                            pkg.isUnlocked = true;
                            // The changed row is redrawn only while the adapter is expanded.
                            // Otherwise only the item's flag changes here.
                            if (adapter.isExpanded) {
                                adapter.notifyItemChanged(packageIndex);
                            }
                            break;
                        }
                    }
                    ++packageIndex;
                }

                for (BackgroundItem pkg : adapter.visibleItems) {
                    String packageId = pkg.groupKey;
                    if (packageId != null) {
                        String selectedId = adapter.selectedPackageId;
                        if (selectedId != null && packageId.equals(selectedId)) {
                            BackgroundPackageManager.getInstance().unlockBgPackage(adapter.selectedPackageId);
                            pkg.isUnlocked = true;
                            if (adapter.isExpanded) {
                                adapter.notifyItemChanged(fallbackIndex);
                            }
                            break;
                        }
                    }
                    ++fallbackIndex;
                }
            }

            Dialog dialog = backgroundUnlockDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = backgroundUnlockDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }

            RelativeLayout rlAdsUnlockBackground = (RelativeLayout) _$_findCachedViewById(R.id.rlAdsUnlockBackground);
            // The background unlock bar is hidden once the reward is earned.
            rlAdsUnlockBackground.setVisibility(View.GONE);
            updateSaveVipBadge();

            try {
                if (backgroundRewardedAd != null) {
                    backgroundRewardedAd = null;
                }
            } catch (Exception e) {
                // Intentionally ignore exceptions
            } finally {
                backgroundRewardedAd = null;
            }
        }
    };

    /**
     * Sets the fixed request codes, tab indices and decode limit. The tab indices have to match
     * the order of the id arrays in getFooterMenuButton and getFooterMenuView.
     */
    public CollagePhotoActivity() {
        maxBitmapSize = 1500.0F;
        pickPhotoRequestCode = 2020;
        stickerVipRequestCode = 2024;
        frameVipRequestCode = 2025;
        backgroundVipRequestCode = 2026;
        stickerShopRequestCode = 2027;
        backgroundShopRequestCode = 2028;
        fontShopRequestCode = 2029;

        stickerTabIndex = 1;
        ratioTabIndex = 2;
        blurTabIndex = 3;
        backgroundTabIndex = 4;
        spaceTabIndex = 5;
        filterTabIndex = 6;
        textTabIndex = 7;
        frameTabIndex = 8;
        borderTabIndex = 9;
        stickerPhotoRequestCode = 101;
        replacePhotoRequestCode = 102;
        outputQuality = 103;
    }

    /**
     * Adds a sticker layer. A StickerView sized to the collage view gets the bitmap, a time-based
     * layer id and an operation listener, fills the container, and joins collageView.items as a
     * type 1 item. The previous sticker leaves edit mode, so only the new one is being edited.
     */
    public static final void _access$addSticker(CollagePhotoActivity activity, Bitmap bitmap) {
        Objects.requireNonNull(activity);
        // The Ref wrapper lets CollageStickerListener reach the sticker view after it is built,
        // the way a Kotlin lambda captures a var.
        Ref.ObjectRef stickerRef = new Ref.ObjectRef();
        View view;
        View view1;
        // The sticker gets the collage view's current width and height. Both are 0 when
        // collageView is null.
        StickerView sticker = new StickerView(activity, (view = activity.collageView) != null ? view.getWidth() : 0,
                (view1 = activity.collageView) != null ? view1.getHeight() : 0);
        stickerRef.element = sticker;
        // The next line sets the layer id from the current time in milliseconds. The CollageItem
        // below stores the same id, which links the view to its layer entry.
        sticker.setBitmap(bitmap);
        ((StickerView) stickerRef.element).setLayerId(String.valueOf(System.currentTimeMillis()));
        ((StickerView) stickerRef.element).setOperationListener(new CollageStickerListener(activity, stickerRef));
        // -1 is MATCH_PARENT for both sides, so the sticker view covers the whole container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlCollageContainer))
                .addView((StickerView) stickerRef.element, params);
        // The sticker joins items only when a collage view exists, but the view itself was added
        // to the container either way.
        CollageView collageView = activity.collageView;
        if (collageView != null) {
            StickerView added = (StickerView) stickerRef.element;
            CollageItem layerInfo = new CollageItem();
            // Type 1 marks a sticker layer. Text layers use type 2.
            layerInfo.type = 1;
            layerInfo.layerId = added.getLayerId();
            layerInfo.sticker = added;
            collageView.items.add(layerInfo);
        }
        // Only one sticker is in edit mode at a time, and stickerView always points at that one.
        StickerView previous = activity.stickerView;
        if (previous != null) {
            previous.setInEdit(false);
        }
        // The newly added sticker becomes the one being edited
        StickerView added = (StickerView) stickerRef.element;
        activity.stickerView = added;
        if (added != null) {
            added.setInEdit(true);
        }
    }

    /**
     * Decodes the photo at index again at the same per-photo size loadCollage uses for the same
     * photo count. An empty list returns null, and an index outside the list throws from
     * ArrayList.get.
     */
    public static final Bitmap _access$getShapeBitmap(CollagePhotoActivity activity, int index) {
        ArrayList<CollagePhotoBean> list = activity.collagePhotoBeans;
        Bitmap bitmapFromUri;
        // A null or empty list returns null without decoding anything.
        if (list != null && list.size() != 0) {
            // The limit comes from the size of the whole list, so a cell decoded again gets the
            // size limit every photo gets at that count.
            int perMaxDimen = AppUtils.getPerMaxDimen(activity.collagePhotoBeans.size(), activity.maxBitmapSize);
            Object bean = activity.collagePhotoBeans.get(index);
            Intrinsics.checkExpressionValueIsNotNull(bean, "collagePhotoBeans[index]");
            bitmapFromUri = AppUtils.getBitmapFromUri(((CollagePhotoBean) bean).uri, perMaxDimen);
        } else {
            bitmapFromUri = null;
        }
        return bitmapFromUri;
    }

    /**
     * Returns one bitmap per decoded photo, in list order. A photo whose decode fails is dropped
     * with its bean, so with 5 photos and 2 failures the array has length 3. A null uri is only logged: it is not
     * counted as a failure and its slot stays null. An empty or null list gives a zero-length
     * array and a log event.
     */
    public static final Bitmap[] _access$loadCollage(CollagePhotoActivity activity) {
        ArrayList<CollagePhotoBean> list = activity.collagePhotoBeans;
        int j = 0;
        Bitmap[] bitmaps;
        if (list != null && list.size() != 0) {
            // The size limit uses the photo count before any failed decodes are removed.
            int perMaxDimen = AppUtils.getPerMaxDimen(activity.collagePhotoBeans.size(), activity.maxBitmapSize);
            int size = activity.collagePhotoBeans.size();
            bitmaps = new Bitmap[size];
            int failedCount = 0;
            ArrayList<CollagePhotoBean> failed = new ArrayList<>();
            // Slots follow list order: bitmaps[i] belongs to bean i.
            for (int i = 0; i < size; i++) {
                Object bean = activity.collagePhotoBeans.get(i);
                Intrinsics.checkExpressionValueIsNotNull(bean, "collagePhotoBeans[i]");
                Uri uri = ((CollagePhotoBean) bean).uri;
                // A null uri is only reported to Flurry. It is neither decoded nor counted as a
                // failure.
                if (uri == null) {
                    Map map = Collections.singletonMap("select photo", "uri -> null");
                    Intrinsics.checkExpressionValueIsNotNull(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
                    FlurryAgent.logEvent("collage", map);
                } else {
                    Bitmap bitmapFromUri = AppUtils.getBitmapFromUri(uri, perMaxDimen);
                    // A failed decode is counted and its bean is set aside to be removed after the
                    // loop, because removing beans during the index loop would shift the later
                    // indices.
                    if (bitmapFromUri == null) {
                        failedCount++;
                        failed.add((CollagePhotoBean) bean);
                    } else {
                        bitmaps[i] = bitmapFromUri;
                    }
                }
            }
            // Drop the photos whose bitmap could not be decoded, and their beans, so that photo i
            // stays in cell i
            if (failedCount > 0) {
                activity.collagePhotoBeans.removeAll(failed);
                Bitmap[] loaded = new Bitmap[size - failedCount];
                int k = 0;
                // Compaction keeps the non-null bitmaps in their order. For beans A, B, C where B
                // fails, bitmaps [a, null, c] becomes [a, c] and the bean list becomes [A, C].
                for (; j < size; j++) {
                    if (bitmaps[j] != null) {
                        loaded[k] = bitmaps[j];
                        k++;
                    }
                }
                bitmaps = loaded;
            }
        } else {
            // The empty case still returns an array, so callers can read .length without a null
            // check.
            Map map = Collections.singletonMap("select photo", "no select photo");
            Intrinsics.checkExpressionValueIsNotNull(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
            FlurryAgent.logEvent("collage", map);
            bitmaps = new Bitmap[0];
        }
        return bitmaps;
    }

    /**
     * Builds a new banner AdView and starts a load. BannerAdListener gets both the activity and
     * the view for the load callbacks. Any exception while building or loading is swallowed, so a
     * failed retry leaves the screen as it was.
     */
    public static final void _access$retryExecuteLoadBannerAd(CollagePhotoActivity activity) {
        Objects.requireNonNull(activity);
        try {
            AdView adView = new AdView(activity);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdListener(new BannerAdListener(activity, adView));
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            adView.loadAd(new com.google.android.gms.ads.AdRequest(builder));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the VIP purchase dialog with source as its tracking tag. The dialog is kept in
     * purchaseDialog so onDestroy can dismiss it, and listener is handed to a
     * CollagePurchaseListener together with the activity.
     */
    public static final void _access$showPurchaseDialog(CollagePhotoActivity activity, String source,
            VipPurchaseDialog.PurchaseSuccessDoneListener listener) {
        Objects.requireNonNull(activity);
        (activity.purchaseDialog = new VipPurchaseDialog(activity, new CollagePurchaseListener(activity, listener), source)).show();
    }

    /**
     * Cancels the flare bar. The flare selection returns to 0 and the task runs with 0, 0, which
     * clears any flare shown in the preview. The header comes back, the flare bar hides, and cells
     * can be selected again.
     */
    public final void showLayoutMenu() {
        FlareScrollLayout footerCollageFlare = (FlareScrollLayout) _$_findCachedViewById(R.id.footerCollageFlare);
        Intrinsics.checkExpressionValueIsNotNull(footerCollageFlare, "footerCollageFlare");
        footerCollageFlare.setCurrentIndex(0);
        // runCollageTask reads isShapeFlare, so the clear acts on the same target the flare was
        // being applied to.
        runCollageTask(0, 0);
        RelativeLayout rlHeaderCollage = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
        Intrinsics.checkExpressionValueIsNotNull(rlHeaderCollage, "rlHeaderCollage");
        rlHeaderCollage.setVisibility(View.VISIBLE);
        LinearLayout llBottomCollageFlare = (LinearLayout) _$_findCachedViewById(R.id.llBottomCollageFlare);
        Intrinsics.checkExpressionValueIsNotNull(llBottomCollageFlare, "llBottomCollageFlare");
        llBottomCollageFlare.setVisibility(View.GONE);
        CollageView collageView = this.collageView;
        if (collageView != null) {
            collageView.setAllowSelect(true);
        }
        // When the flare bar was opened from a cell, the cell menu comes back in place of the main
        // footer.
        if (isShapeFlare) {
            HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter, "hsvCollageFooter");
            hsvCollageFooter.setVisibility(View.GONE);
            HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooterShapeMenu, "hsvCollageFooterShapeMenu");
            hsvCollageFooterShapeMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the main footer buttons. Most open their tab through showFooterTab, which closes the
     * tab instead when it is already open. The flare, image and text buttons run their own flows.
     */
    public final void footerItemClick(View view) {
        // A null view throws through Kotlin's parameter check, as it would for a Kotlin caller
        // passing null to a non-null parameter.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        switch (view.getId()) {
            case R.id.btnCollageBackground: {
                showFooterTab(this.backgroundTabIndex, true);
                break;
            }
            case R.id.btnCollageFilter: {
                showFooterTab(this.filterTabIndex, true);
                break;
            }
            case R.id.btnCollageLayout: {
                showFooterTab(0, true);
                break;
            }
            case R.id.btnCollageRatio: {
                showFooterTab(this.ratioTabIndex, true);
                break;
            }
            case R.id.btnCollageBorder: {
                showFooterTab(this.borderTabIndex, true);
                break;
            }
            case R.id.btnCollageSpace: {
                showFooterTab(this.spaceTabIndex, true);
                break;
            }
            case R.id.btnCollageFlare: {
                // Opened from the main footer, a flare applies to the whole collage. btnShapeFlare
                // sets this flag to true to target the selected cell instead.
                isShapeFlare = false;
                setFlareVisible(true);
                break;
            }
            case R.id.btnCollageSticker: {
                showFooterTab(this.stickerTabIndex, true);
                break;
            }
            case R.id.btnCollageImage: {
                // The footer adds photos only while there are fewer than 9. At 9 or more a toast
                // shows and no picker opens.
                if (this.collagePhotoBeans.size() >= 9) {
                    AppUtils.show(getString(R.string.exceedLimit));
                    break;
                } else {
                    // The picked photo comes back through onActivityResult under
                    // pickPhotoRequestCode and is loaded there for BitmapLoadedConsumer.
                    int pickRequestCode = this.pickPhotoRequestCode;
                    Intent intent = new Intent(this, GallerySelectActivity.class);
                    intent.putExtra("extra_goto", 1012);
                    startActivityForResult(intent, pickRequestCode);
                    break;
                }
            }
            case R.id.btnCollageFrame: {
                showFooterTab(this.frameTabIndex, true);
                break;
            }
            case R.id.btnCollageText: {
                // Text opens the editor, then hideFooterSubMenus closes any open sub-menu and puts
                // selectedIndex back to -1.
                setTextEditVisible(true);
                hideFooterSubMenus();
                break;
            }
            case R.id.btnCollageBlur: {
                showFooterTab(this.blurTabIndex, true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles the buttons of the cell menu, which shows while a cell is selected. Each transform
     * button passes its own code to setShapeMatrix, and the zoom buttons report their limits
     * through showMatrixLimitMessage.
     */
    public final void footerShapeMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.btnShapeInside:
                if (collageView != null) {
                    collageView.setShapeMatrix(0);
                }
                break;
            case R.id.btnShapeCenter:
                if (collageView != null) {
                    collageView.setShapeMatrix(1);
                }
                break;
            case R.id.btnShapeRotateRight:
                if (collageView != null) {
                    collageView.setShapeMatrix(2);
                }
                break;
            case R.id.btnShapeRotateLeft:
                if (collageView != null) {
                    collageView.setShapeMatrix(3);
                }
                break;
            case R.id.btnShapeRoomIn:
                // The zoom result goes to showMatrixLimitMessage: 1 shows the maximum message, 2
                // the minimum one, and any other value nothing. Without a collage view, -1 is
                // passed so no message appears.
                showMatrixLimitMessage(collageView != null ? collageView.setShapeMatrix(8) : -1);
                break;
            case R.id.btnShapeRoomOut:
                showMatrixLimitMessage(collageView != null ? collageView.setShapeMatrix(9) : -1);
                break;

            case R.id.btnShapeReplace: {
                // The replacement comes back through onActivityResult under
                // replacePhotoRequestCode, which writes it into the selected cell's bean.
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1011);
                this.startActivityForResult(intent, replacePhotoRequestCode);
                break;
            }

            case R.id.btnShapeSwap: {
                // With exactly two images there is only one possible swap, so they are swapped at
                // once. Otherwise the view enters swap mode and the cell menu gives way to the
                // swap hint.
                if (collageView != null && collageView.getShapeImageCount() == 2) {
                    collageView.swapBitmaps(0, 1);
                } else {
                    // Two 500 ms alpha animations are attached: one fades the cell menu out and
                    // the other fades the hint in.
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation1.setDuration(500);
                    HorizontalScrollView hsvCollageFooterShapeMenu =
                            (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
                    LinearLayout llSwapDes = (LinearLayout) _$_findCachedViewById(R.id.llSwapDes);
                    hsvCollageFooterShapeMenu.setAnimation(alphaAnimation);
                    llSwapDes.setAnimation(alphaAnimation1);
                    animationSet.start();
                    if (collageView != null) {
                        // In swap mode the collage view takes the next choice of cells; the cell
                        // menu stays hidden behind the hint.
                        collageView.setSwapMode(true);
                    }
                    hsvCollageFooterShapeMenu.setVisibility(View.GONE);
                    llSwapDes.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.btnShapeDelete: {
                // The confirm dialog deletes through CollageDeleteConfirm, and nothing changes
                // until the user confirms.
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.context = this;
                builder.callback = new CollageDeleteConfirm(this);
                builder.buildDeleteDialog();
                builder.show();
                break;
            }

            case R.id.btnShapeFilter: {
                LinearLayout llShapeFooterFilter = (LinearLayout) _$_findCachedViewById(R.id.llShapeFooterFilter);
                // The filter button toggles. A visible panel is hidden directly, without the
                // resets done by hideFilterPanel.
                if (llShapeFooterFilter.getVisibility() == View.VISIBLE) {
                    llShapeFooterFilter.setVisibility(View.GONE);
                } else {
                    // While the panel is open, cell selection is turned off in the collage view,
                    // so the selected cell cannot change during filtering.
                    filterMode = true;
                    if (collageView != null) {
                        collageView.setAllowSelect(false);
                    }
                    ((HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu))
                            .setVisibility(View.GONE);
                    // RELATIVE_TO_SELF with a start Y of 1 places the panel one of its own heights
                    // below its spot, so it slides up into place over 500 ms.
                    TranslateAnimation animation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            1f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f
                    );
                    animation.setDuration(500);
                    llShapeFooterFilter.setVisibility(View.VISIBLE);
                    // The panel is made visible before its animation starts. The next line
                    // rebuilds the filter list with shapeFilterChangeListener every time the panel
                    // opens.
                    llShapeFooterFilter.startAnimation(animation);
                    ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter)).initFilters(shapeFilterChangeListener);
                    // The seek bar listener is attached only once
                    if (!shapeFilterListenerAttached) {
                        shapeFilterListenerAttached = true;
                        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbShapeFilterAdjust))
                                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {
                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                        // Progress is read only when the thumb is released, so one
                                        // filter pass runs per drag.
                                        int progress = ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbShapeFilterAdjust)).getProgress();
                                        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                                        pbCollage.setVisibility(View.VISIBLE);
                                        // A Kotlin FloatRef carries the adjust value into
                                        // ShapeFilterSource. Filter types not listed below keep 0.
                                        Ref.FloatRef adjust = new Ref.FloatRef();
                                        adjust.element = 0f;
                                        FilterBean filterBean = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter))
                                                .getCurrentFilterBean();
                                        // With no current filter, the progress bar is hidden again
                                        // and nothing runs.
                                        if (filterBean == null) {
                                            pbCollage.setVisibility(View.GONE);
                                        } else {
                                            TextView tvShapeFilterProgress = (TextView) _$_findCachedViewById(R.id.tvShapeFilterProgress);
                                            switch (filterBean.filterType) {
                                                case FILTER_VIGNETTE:
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    // Vignette is inverted: progress 0 gives 1.0, 100
                                                    // gives 0.0, and 30 gives 0.7.
                                                    adjust.element = 1 - progress / 100f;
                                                    break;

                                                case FILTER_ADJUST_SATURATION:
                                                    // Progress 50 gives 0.5, and 100 gives 1.0.
                                                    adjust.element = progress / 100f;
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    break;

                                                case FILTER_ADJUST_BRIGHTNESS:
                                                    // Progress 25 gives 1.0, and 100 gives 4.0.
                                                    adjust.element = progress / 100f * 4;
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    break;

                                                case FILTER_ADJUST_CONTRAST:
                                                    // Contrast uses the same scale as brightness, so
                                                    // progress 75 gives 3.0.
                                                    adjust.element = progress / 100f * 4;
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    break;

                                                // Centered at 50: maps the seek bar to -1..1
                                                case FILTER_ANR:
                                                    if (progress > 50) {
                                                        // Progress 80 gives an adjust of 0.6 and a label of
                                                        // 15, and progress 20 takes the else branch with
                                                        // -0.6 and -15. Progress 50 also takes the else
                                                        // branch and gives 0 with a label of 0.
                                                        adjust.element = (progress - 50f) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf((progress - 50) / 2));
                                                    } else {
                                                        adjust.element = -(50f - progress) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf(-((50 - progress) / 2)));
                                                    }
                                                    break;

                                                // CKR uses the same centered mapping as ANR.
                                                case FILTER_CKR:
                                                    if (progress > 50) {
                                                        adjust.element = (progress - 50f) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf((progress - 50) / 2));
                                                    } else {
                                                        adjust.element = -(50f - progress) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf(-((50 - progress) / 2)));
                                                    }
                                                    break;

                                                // Other types keep an adjust of 0 and leave the
                                                // label as it was.
                                                default:
                                                    break;
                                            }
                                            // The adjustment runs on the io.reactivex.schedulers.Schedulers.io() scheduler
                                            // and the result is delivered on the scheduler from
                                            // mainThread().
                                            new io.reactivex.internal.operators.observable.ObservableCreate<>(new ShapeFilterSource<>(CollagePhotoActivity.this, adjust))
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribe(new CollageBitmapConsumer<>(CollagePhotoActivity.this));
                                        }
                                    }
                                });
                    }
                }
                break;
            }

            case R.id.btnShapeFlare:
                // Opened from the cell menu, a flare applies only to the selected cell, because
                // runCollageTask reads this flag.
                isShapeFlare = true;
                setFlareVisible(true);
                break;

            default:
                break;
        }
    }

    /**
     * Renders a flare for the current target. taskCode is the flare index and selection is the
     * alpha from 0 to 255, and callers pass 0, 0 to clear. The work runs on io, and its subscriber
     * takes the result on the main thread.
     */
    public final void runCollageTask(int taskCode, int selection) {
        ((ProgressBar) _$_findCachedViewById(R.id.pbCollage)).setVisibility(View.VISIBLE);
        // A cell flare goes through FlareCollageTask and FlareCollageSubscriber, and a
        // whole-collage flare through CollageTask and CollageSubscriber.
        if (isShapeFlare) {
            new io.reactivex.internal.operators.observable.ObservableCreate<>(new FlareCollageTask<>(this, taskCode, selection))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new FlareCollageSubscriber(this));
            return;
        }
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new CollageTask<>(this, taskCode, selection))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CollageSubscriber(this));
    }

    /**
     * Closes the cell filter panel. filterMode and cell selection are reset first, even when the
     * panel is already hidden. The adjust row and the panel then hide, the cell menu slides back
     * up, and the filter list returns to index 0.
     */
    public final void hideFilterPanel() {
        filterMode = false;
        if (collageView != null) {
            collageView.setAllowSelect(true);
        }
        LinearLayout llShapeFooterFilter = (LinearLayout) _$_findCachedViewById(R.id.llShapeFooterFilter);
        // When the panel is already gone there is nothing to animate, so only the reset above has
        // run.
        if (llShapeFooterFilter.getVisibility() == View.GONE) return;
        ((LinearLayout) _$_findCachedViewById(R.id.llShapeFilterAdjust)).setVisibility(View.GONE);
        llShapeFooterFilter.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f
        );
        animation.setDuration(500);
        HorizontalScrollView hsvCollageFooterShapeMenu =
                (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
        hsvCollageFooterShapeMenu.setVisibility(View.VISIBLE);
        // The cell menu is made visible before its slide-up animation starts.
        hsvCollageFooterShapeMenu.startAnimation(animation);
        ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter)).changeSelectIndex(0);
    }

    /**
     * Closes the open footer tab. The sub-menu container is hidden on every call. When a tab is
     * open, its button loses the selected tint, its view hides, and selectedIndex returns to -1.
     */
    public final void hideFooterSubMenus() {
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterSubMenus)).setVisibility(View.GONE);
        if (selectedIndex > -1) {
            // setCompoundDrawableTintList exists from API 23 (M), so older devices keep their
            // colors. showFooterTab makes the same check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getFooterMenuButton(selectedIndex).setCompoundDrawableTintList(
                        ColorStateList.valueOf(ResourceUtils.getColor(R.color.white)));
                getFooterMenuButton(selectedIndex).setTextColor(
                        ResourceUtils.getColor(
                                R.color.white
                        )
                );
            }
            // The sticker panel needs its own close call besides hiding its view.
            if (selectedIndex == stickerTabIndex) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).closeStickerPanel();
            }
            getFooterMenuView(selectedIndex).setVisibility(View.GONE);
            // Cleared last, after getFooterMenuButton and getFooterMenuView have used the old
            // index.
            selectedIndex = -1;
        }
    }

    /**
     * Maps a tab index to its footer button. The array order has to match the tab constants: 0
     * layout, 1 sticker, 2 ratio, 3 blur, 4 background, 5 space, 6 filter, 7 text, 8 frame, 9
     * border. An index outside 0 to 9 throws ArrayIndexOutOfBoundsException, so callers check for
     * -1 first.
     */
    public final Button getFooterMenuButton(int index) {
        return (Button) findViewById(
                new int[]{
                        R.id.btnCollageLayout,
                        R.id.btnCollageSticker,
                        R.id.btnCollageRatio,
                        R.id.btnCollageBlur,
                        R.id.btnCollageBackground,
                        R.id.btnCollageSpace,
                        R.id.btnCollageFilter,
                        R.id.btnCollageText,
                        R.id.btnCollageFrame,
                        R.id.btnCollageBorder
                }[index]
        );
    }

    /**
     * Maps a tab index to its sub-menu view, in the same order as getFooterMenuButton. It calls
     * findViewById directly rather than the view cache.
     */
    public final View getFooterMenuView(int index) {
        return findViewById(
                new int[]{
                        R.id.rvCollageIcon,
                        R.id.llStickers,
                        R.id.hsvRatio,
                        R.id.llFooterBur,
                        R.id.llBottomBackground,
                        R.id.llFooterSpace,
                        R.id.llFooterFilter,
                        R.id.footerText,
                        R.id.footerFrame,
                        R.id.llFooterBorder
                }[index]
        );
    }

    /**
     * Builds the background list once. The io thread fills a map from group key to sub-list and a
     * top-level list, and BackgroundListConsumer takes both on the main thread. The downloadable
     * packages are then requested through ResourceDownloader. The shop result clears
     * isBackgroundListLoaded so the list can be built again.
     */
    public final void initBackgroundPicker() {
        // The flag is set right after subscribing, not when the list arrives, so a second call
        // while the first is still loading also returns here.
        if (isBackgroundListLoaded) return;

        // The orientation passed to the constructor is replaced by the horizontal one on the next
        // line.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerView rvBackground = (RecyclerView) _$_findCachedViewById(R.id.rvBackground);
        Intrinsics.checkExpressionValueIsNotNull(rvBackground, "rvBackground");
        rvBackground.setLayoutManager(layoutManager);

        // The top-level list is filled on the io thread and read by BackgroundListConsumer only
        // after the map is emitted, so the two threads do not use it at the same time.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = new ArrayList();

        ObservableOnSubscribe<Map<String, ArrayList<BackgroundItem>>> source = new ObservableOnSubscribe<Map<String, ArrayList<BackgroundItem>>>() {
            @Override
            public final void subscribe(ObservableEmitter<Map<String, ArrayList<BackgroundItem>>> emitter) {
                // Kotlin's parameter check: a null emitter throws.
                if (emitter == null) {
                    Intrinsics.checkNotNullParameter(null, "emitter");
                    throw null;
                }

                // Each sub-list begins with an item for R.mipmap.ic_arrow_back, ahead of its
                // backgrounds. The downloaded package lists further down begin the same way.
                ArrayList<BackgroundItem> unicons = new ArrayList<>();
                unicons.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_01, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_02, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_03, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_04, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_05, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_06, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_07, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_08, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_09, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_10, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_11, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_12, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_13, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_14, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_15, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_16, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_17, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_18, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_19, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_20, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_21, true));

                ArrayList<BackgroundItem> emojis = new ArrayList<>();
                emojis.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_01, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_02, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_03, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_04, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_05, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_06, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_07, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_08, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_09, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_10, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_11, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_12, true));

                ArrayList<BackgroundItem> watercolors = new ArrayList<>();
                watercolors.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_01, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_02, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_03, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_04, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_05, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_06, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_07, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_08, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_09, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_10, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_11, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_13, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_14, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_15, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_16, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_17, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_18, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_19, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_20, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_21, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_22, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_23, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_24, true));

                ArrayList<BackgroundItem> gradientImages = new ArrayList<>();
                gradientImages.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient1, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient2, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient3, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient4, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient5, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient6, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient7, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient8, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient9, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient10, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient12, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient13, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient17, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient18, false));

                // Six fixed groups. Their keys are the groupKey values set on the picker items
                // further down.
                Pair<String, ArrayList<BackgroundItem>>[] pairs = new Pair[6];

                // Color.parseColor throws IllegalArgumentException on a malformed entry, and that
                // would stop the whole emission from this subscribe.
                String[] colorList = new String[] {
                        "#BBBBBB", "#4E4E4E", "#212121", "#F8D8CF", "#EEAEA0", "#DB6564", "#EA3223", "#BB4047", "#FDF2CE", "#F9E483", "#E9B168",
                        "#EC854D", "#DB4D29", "#FCF1F1", "#FAE2E4", "#F2A8B9", "#ED719E", "#E74478", "#E4D6E6", "#AF6BAB", "#99448A", "#5D2987",
                        "#A5D1F5", "#8AADE5", "#3761A4", "#163084", "#161E7D", "#B3E5F4", "#95E1FB", "#4EAECC", "#3C8ABB", "#1C447A", "#E1EDE9",
                        "#B8CFC5", "#67AD9D", "#43867C", "#2E644F", "#D6E4AC", "#B1CC8E", "#A5AE4D", "#718139", "#718039", "#405F36", "#E2D9C3",
                        "#CDC5C2", "#D3C398", "#6C4833", "#3C312A", "#A7A7A7", "#905754", "#DFD6D7", "#CAC0D2", "#A07E80", "#D4D3CF", "#787283",
                        "#695155", "#666563", "#EEE5F9", "#E9D1D5", "#DDCDD1", "#C4C9DD", "#929493", "#7F7D60", "#E2E4E1", "#8896A3", "#ECECEC",
                        "#99A38E", "#BEC0BF", "#B9C4B4", "#A1A7B8", "#FEFAF7", "#7F8872", "#EE7869", "#EB4875", "#F2A566", "#5AA1D2", "#7587EA",
                        "#6FD785", "#EBC6CD", "#4599E8", "#3377A2", "#9E86ED", "#79E0D2", "#ECC251", "#E3562B", "#5FCE93", "#E75650", "#44497E",
                        "#691564", "#7B9B47", "#CBE185", "#102C3A", "#F6C443", "#841E3F", "#EC6342"
                };
                ArrayList<BackgroundItem> colors = new ArrayList<>();
                colors.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                // Each color becomes a type 1 item that is not a group.
                for (String color: colorList) {
                    BackgroundItem backgroundItem = new BackgroundItem(Color.parseColor(color));
                    backgroundItem.type = 1;
                    backgroundItem.isGroup = false;
                    colors.add(backgroundItem);
                }
                // The color list goes first in the pairs array, under the key used by the color
                // picker item.
                pairs[0] = new Pair<>("local_color_picker", colors);

                ArrayList<BackgroundItem> gradient = new ArrayList<>();
                gradient.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 3));
                // Each gradient item has a white base color and a clamped two-color GradientData.
                // The four coordinate arguments are passed exactly as written.
                BackgroundItem bg1 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg1.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#D7FFFE"), Color.parseColor("#FFFEFF"), Shader.TileMode.CLAMP);
                BackgroundItem bg2 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg2.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#FFE6FA"), Color.parseColor("#E3FDF5"), Shader.TileMode.CLAMP);
                BackgroundItem bg3 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg3.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient1Start), ResourceUtils.getColor(R.color.lineGradient1End), Shader.TileMode.CLAMP);
                BackgroundItem bg4 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg4.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient2Start), ResourceUtils.getColor(R.color.lineGradient2End), Shader.TileMode.CLAMP);
                BackgroundItem bg5 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg5.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient6Start), ResourceUtils.getColor(R.color.lineGradient6End), Shader.TileMode.CLAMP);
                BackgroundItem bg6 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg6.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient4Start), ResourceUtils.getColor(R.color.lineGradient4End), Shader.TileMode.CLAMP);
                BackgroundItem bg7 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg7.gradient = new GradientData(1, 0F, 2F, 1F, 2F, Color.parseColor("#24C6DC"), Color.parseColor("#DD2476"), Shader.TileMode.CLAMP);
                BackgroundItem bg8 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg8.gradient = new GradientData(1, 0F, 2F, 1F, 2F, Color.parseColor("#84fab0"), Color.parseColor("#8fd3f4"), Shader.TileMode.CLAMP);
                BackgroundItem bg9 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg9.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#43e97b"), Color.parseColor("#38f9d7"), Shader.TileMode.CLAMP);
                BackgroundItem bg10 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg10.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#cd9cf2"), Color.parseColor("#f6f3ff"), Shader.TileMode.CLAMP);
                BackgroundItem bg11 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg11.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f43b47"), Color.parseColor("#453a94"), Shader.TileMode.CLAMP);
                BackgroundItem bg12 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg12.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#0250c5"), Color.parseColor("#d43f8d"), Shader.TileMode.CLAMP);
                BackgroundItem bg13 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg13.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#ff0844"), Color.parseColor("#ffb199"), Shader.TileMode.CLAMP);
                BackgroundItem bg14 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg14.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#ee9ca7"), Color.parseColor("#ffdde1"), Shader.TileMode.CLAMP);
                BackgroundItem bg15 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg15.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f09819"), Color.parseColor("#ff5858"), Shader.TileMode.CLAMP);
                BackgroundItem bg16 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg16.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#f4d03f"), Color.parseColor("#16a085"), Shader.TileMode.CLAMP);
                BackgroundItem bg17 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg17.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#68e0cf"), Color.parseColor("#209cff"), Shader.TileMode.CLAMP);
                BackgroundItem bg18 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg18.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f9f047"), Color.parseColor("#0fd850"), Shader.TileMode.CLAMP);
                BackgroundItem bg19 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg19.gradient = new GradientData(1, 0F, 2F, 1F, 2F, Color.parseColor("#7ac5d8"), Color.parseColor("#eea2a2"), Shader.TileMode.CLAMP);
                BackgroundItem bg20 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg20.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#eef1f5"), Color.parseColor("#e6e9f0"), Shader.TileMode.CLAMP);
                BackgroundItem bg21 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg21.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#e7f0fd"), Color.parseColor("#accbee"), Shader.TileMode.CLAMP);
                BackgroundItem bg22 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg22.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#fbfcdb"), Color.parseColor("#e9defa"), Shader.TileMode.CLAMP);
                BackgroundItem bg23 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg23.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#020f75"), Color.parseColor("#fcc5e4"), Shader.TileMode.CLAMP);
                BackgroundItem bg24 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg24.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f7c978"), Color.parseColor("#3f51b1"), Shader.TileMode.CLAMP);
                BackgroundItem bg25 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg25.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#686868"), Color.parseColor("#929292"), Shader.TileMode.CLAMP);
                BackgroundItem bg26 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg26.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#8989ba"), Color.parseColor("#a7a6cb"), Shader.TileMode.CLAMP);
                gradient.add(bg1);
                gradient.add(bg2);
                gradient.add(bg3);
                gradient.add(bg4);
                gradient.add(bg5);
                gradient.add(bg6);
                gradient.add(bg7);
                gradient.add(bg8);
                gradient.add(bg9);
                gradient.add(bg10);
                gradient.add(bg11);
                gradient.add(bg12);
                gradient.add(bg13);
                gradient.add(bg14);
                gradient.add(bg15);
                gradient.add(bg16);
                gradient.add(bg17);
                gradient.add(bg18);
                gradient.add(bg19);
                gradient.add(bg20);
                gradient.add(bg21);
                gradient.add(bg22);
                gradient.add(bg23);
                gradient.add(bg24);
                gradient.add(bg25);
                gradient.add(bg26);
                // The gradient sub-list is stored under the key that the gradient picker item
                // uses.
                pairs[1] = new Pair<>("local_gradient", gradient);

                pairs[2] = new Pair<>("local_image1", unicons);
                pairs[3] = new Pair<>("local_image2", emojis);
                pairs[4] = new Pair<>("local_image3", watercolors);
                pairs[5] = new Pair<>("local_image4", gradientImages);

                // The map stays mutable because downloaded packages add their sub-lists to it
                // under the package name further down.
                Map<String, ArrayList<BackgroundItem>> map = kotlin.collections.MapsKt.mutableMapOf(pairs);

                // The top-level list starts with a white type 5 item.
                BackgroundItem defaultItem = new BackgroundItem(Color.WHITE);
                defaultItem.isGroup = false;
                defaultItem.type = 5;
                ((ArrayList) ref.element).add(defaultItem);

                // A single-photo collage also offers a type 4 item made from that photo's file
                // path.
                if (collagePhotoBeans.size() == 1) {
                    BackgroundItem photo = new BackgroundItem(Color.WHITE);
                    photo.isGroup = false;
                    photo.type = 4;
                    CollagePhotoBean sourcePhoto = collagePhotoBeans.get(0);
                    Intrinsics.checkExpressionValueIsNotNull(sourcePhoto, "collagePhotoBeans[0]");
                    Uri sourcePhotoUri = sourcePhoto.uri;
                    // A null uri leaves imagePath unset, but the item is still added.
                    if (sourcePhotoUri != null) {
                        photo.imagePath = AppUtils.getImageAbsolutePath(CollagePhotoActivity.this, sourcePhotoUri);
                    }
                    ((ArrayList) ref.element).add(photo);
                }

                // Next come white, black and six group pickers. Each picker's groupKey is one of
                // the map keys above.
                ArrayList<BackgroundItem> defaultColors = new ArrayList<>();
                BackgroundItem white = new BackgroundItem(ResourceUtils.getColor(R.color.white), Boolean.FALSE, 1);
                white.isGroup = false;
                BackgroundItem black = new BackgroundItem(ResourceUtils.getColor(R.color.black), Boolean.FALSE, 1);
                black.isGroup = false;
                BackgroundItem colorPicker = new BackgroundItem(R.drawable.ic_bg_picker);
                colorPicker.isGroup = true;
                colorPicker.groupKey = "local_color_picker";
                BackgroundItem gradientPicker = new BackgroundItem(R.drawable.ic_gradient_picker);
                gradientPicker.isGroup = true;
                gradientPicker.groupKey = "local_gradient";
                BackgroundItem unicornPicker = new BackgroundItem(R.drawable.ic_bg_unicorn);
                unicornPicker.isGroup = true;
                unicornPicker.groupKey = "local_image1";
                BackgroundItem emojiPicker = new BackgroundItem(R.drawable.ic_bg_emoji);
                emojiPicker.isGroup = true;
                emojiPicker.groupKey = "local_image2";
                BackgroundItem watercolorPicker = new BackgroundItem(R.drawable.ic_bg_watercolor);
                watercolorPicker.isGroup = true;
                watercolorPicker.groupKey = "local_image3";
                BackgroundItem gradientImagePicker = new BackgroundItem(R.drawable.ic_bg_gradient_image);
                gradientImagePicker.isGroup = true;
                gradientImagePicker.groupKey = "local_image4";
                defaultColors.add(white);
                defaultColors.add(black);
                defaultColors.add(colorPicker);
                defaultColors.add(gradientPicker);
                defaultColors.add(unicornPicker);
                defaultColors.add(emojiPicker);
                defaultColors.add(watercolorPicker);
                defaultColors.add(gradientImagePicker);

                // The list is never empty here, so the eight items are always added.
                if (defaultColors.size() > 0) {
                    ((ArrayList) ref.element).addAll(defaultColors);
                }

                // Packages come from the local database. A package is listed only when its files
                // exist in the cache folder named after it.
                BackgroundPackageManager dbService = BackgroundPackageManager.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(dbService, "BackgroundPackageManager.getInstance()");
                ArrayList<BackgroundPackageInfo> packageList = (ArrayList) dbService.getAllBackgroundPackages();

                if (!packageList.isEmpty()) {
                    String sPath;
                    ArrayList<BackgroundItem> listSubItem;
                    BackgroundItem backgroundItem;
                    Iterator it = packageList.iterator();
                    while (it.hasNext()) {
                        BackgroundPackageInfo bgPackage = (BackgroundPackageInfo) it.next();
                        Intrinsics.checkExpressionValueIsNotNull(bgPackage, "bgPackage");
                        String packageName = bgPackage.getName();
                        // A package with a null or empty name is skipped, since the folder path is
                        // built from the name.
                        if (!TextUtils.isEmpty(packageName)) {
                            // For a package named p, the path is the cache path followed by
                            // "backgrounds", a separator, p and a separator.
                            sPath = StoragePaths.getCacheDirPath()
                                    + "backgrounds"
                                    + File.separator + packageName
                                    + File.separator;
                            if (FileUtils.INSTANCE.isExist(sPath)) {
                                String[] listFileBg = new File(sPath).list();
                                // File.list returns null for a folder it cannot read. A null or
                                // empty folder adds nothing.
                                if (listFileBg != null && listFileBg.length > 0) {
                                    listSubItem = new ArrayList<>();
                                    listSubItem.add(new BackgroundItem(R.mipmap.ic_arrow_back,
                                            Boolean.TRUE, 4));
                                    backgroundItem = null;
                                    // a package counts as unlocked for one day after its unlock time
                                    boolean isUnlock = (System.currentTimeMillis() - bgPackage.getUnlockTime()) < TimeUnit.DAYS.toMillis(1);
                                    for (String bg : listFileBg) {
                                        Intrinsics.checkExpressionValueIsNotNull(bg, "bg");
                                        // A file whose name contains "icon" becomes the package's
                                        // group item on the top level, and every other file
                                        // becomes a member of its sub-list. With more than one
                                        // icon file, the last one listed wins.
                                        if (StringsKt.contains(bg, "icon", false)) {
                                            backgroundItem = new BackgroundItem(Color.WHITE);
                                            backgroundItem.isGroup = true;
                                            backgroundItem.type = 4;
                                            backgroundItem.imagePath = AnimationUtil.concat(sPath, bg);
                                            String packageName3 = bgPackage.getName();
                                            Intrinsics.checkExpressionValueIsNotNull(packageName3, "bgPackage.name");
                                            backgroundItem.groupKey = packageName3;
                                            backgroundItem.isFlat = bgPackage.getIsFlat();
                                            backgroundItem.isNeedVip = bgPackage.getIsNeedVip();
                                            backgroundItem.isAllowUnlock = bgPackage.getIsAllowUnlock();
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("Background Item ");
                                            sb.append(bgPackage.getName());
                                            sb.append(", isAllowUnlock ");
                                            sb.append(bgPackage.getIsAllowUnlock());
                                            Log.d("Background Item", sb.toString());
                                            // The group item and every member share the one-day
                                            // unlock result computed above.
                                            backgroundItem.isUnlocked = isUnlock;
                                        } else {
                                            BackgroundItem item = new BackgroundItem(Color.WHITE);
                                            item.type = 4;
                                            item.isSelected = false;
                                            item.isGroup = false;
                                            item.isFlat = bgPackage.getIsFlat();
                                            item.imagePath = AnimationUtil.concat(sPath, bg);
                                            String packageName5 = bgPackage.getName();
                                            Intrinsics.checkExpressionValueIsNotNull(packageName5, "bgPackage.name");
                                            item.groupKey = packageName5;
                                            item.isUnlocked = isUnlock;
                                            listSubItem.add(item);
                                        }
                                    }

                                    // A package with no icon file is left out completely, even
                                    // though its members were built.
                                    if (backgroundItem != null) {
                                        ((ArrayList) ref.element).add(backgroundItem);
                                        String packageName6 = bgPackage.getName();
                                        Intrinsics.checkExpressionValueIsNotNull(packageName6, "bgPackage.name");
                                        map.put(packageName6, listSubItem);
                                    }
                                }

                            }

                        }

                    }
                }

                // The map is emitted once and onComplete is never called. The consumer gets the
                // top-level list through the Ref.
                emitter.onNext(map);
            }
        };
        // Built on io and delivered on the main thread to BackgroundListConsumer, along with the
        // Ref that holds the top-level list.
        new ObservableCreate<>(source)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackgroundListConsumer(this, ref));
        // The shop's background packages are fetched and stored; the files of each are downloaded
        // into the list as they arrive.
        Ref.ObjectRef dbPackageRef = new Ref.ObjectRef();
        dbPackageRef.element = BackgroundPackageManager.getInstance();
        Ref.ObjectRef serverRef = new Ref.ObjectRef();
        serverRef.element = ResourceDownloader.getInstance();
        // Both singletons are handed to BackgroundPackageLoader inside Refs, together with the
        // activity.
        ResourceDownloader.getInstance().loadBackgroundPackages(0, new BackgroundPackageLoader(this, dbPackageRef, serverRef));
        // Set synchronously, before either asynchronous load has finished.
        isBackgroundListLoaded = true;
    }

    /**
     * Wires the controls once, from onCreate. It sets click handlers, builds the layout icon list
     * for grid collages, and attaches the text editor, sticker, ratio and text-setting listeners.
     * It then sets up the sticker opacity bar, the background unlock bar and the flare controls,
     * and finally posts the two footer scrolls.
     */
    public final void initViews() {
        // These views use this activity's onClick, which dispatches on their ids.
        ImageView imageView = (ImageView) findViewById(R.id.ivCollageBack);
        imageView.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlCloseShapeFilter)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rlConfirmShapeFilter)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.btnCollagePdf)).setOnClickListener(this);

        // Freestyle collages have no grid, so the layout, spacing and border buttons are hidden.
        // No icon adapter is created, and shapeAdapter stays null in this mode.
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
            // The icon list scrolls horizontally, since 0 is LinearLayoutManager.HORIZONTAL.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            layoutManager.setOrientation(0);
            RecyclerView rvCollageIcon = (RecyclerView) _$_findCachedViewById(R.id.rvCollageIcon);
            Intrinsics.checkExpressionValueIsNotNull(rvCollageIcon, "rvCollageIcon");
            rvCollageIcon.setLayoutManager(layoutManager);
            // The icon set is chosen by photo count, so 3 photos read collageIconArray[2]. A grid
            // collage therefore needs at least one photo.
            CollagePoint[] arrayCollageIcon = CollagePoints.collageIconArray[collagePhotoBeans.size() - 1];
            Intrinsics.checkExpressionValueIsNotNull(arrayCollageIcon, "CollagePoints.collageIco\u2026collagePhotoBeans.size-1]");
            int defaultColor = ResourceUtils.getColor(R.color.iconCollageDefault);
            int selectedColor = ResourceUtils.getColor(R.color.iconCollageSelected);
            CollageShapeAdapter.IndexChangeListener listener = collageIndexListener;
            // The adapter reports picks through collageIndexListener, which updates currentIndex
            // and the lock state.
            shapeAdapter = new CollageShapeAdapter(this, arrayCollageIcon, defaultColor, selectedColor, false, listener);
            RecyclerView rvCollageIcon2 = (RecyclerView) _$_findCachedViewById(R.id.rvCollageIcon);
            Intrinsics.checkExpressionValueIsNotNull(rvCollageIcon2, "rvCollageIcon");
            rvCollageIcon2.setAdapter(shapeAdapter);
        }

        DrawEditTextLayout editTextLayout = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditTextContainer);
        // Connects the text editor to the collage. A new text becomes a DrawTextView in the
        // container and a type 2 CollageItem, an edited text updates its view in place, and the
        // hide event closes the editor.
        editTextLayout.listener = new DrawEditTextLayout.OnTextEditListener() {
            @Override
            public void onAddTextData(TextData textData) {
                // Each new text view gets a time-based layer id, and its CollageItem stores the
                // same id, which is how onTop finds the layer.
                DrawTextView newTextView = new DrawTextView(CollagePhotoActivity.this, textData);
                newTextView.setLayerId(String.valueOf(System.currentTimeMillis()));
                newTextView.setOnDrawTextChangeListener(new DrawTextView.OnDrawTextChangeListener() {
                    // Brings this text to the top of the drawing order by moving its item to the
                    // end of collage.items.
                    @Override
                    public void onTop(DrawTextView view) {
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            List<CollageItem> listCollageItem = collage.items;
                            if (listCollageItem != null && listCollageItem.size() > 0) {
                                // find the text layer of this view
                                int index = 0;
                                Iterator<CollageItem> iterator = collage.items.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        index = -1;
                                        break;
                                    }
                                    CollageItem collageItem = iterator.next();
                                    if (collageItem.type == 2 && collageItem.layerId.equals(view.getLayerId())) {
                                        break;
                                    }
                                    index++;
                                }
                                int size = collage.items.size();
                                // Nothing moves when the layer is not found (-1) or is already
                                // last.
                                if (index > -1 && index == size - 1 || index <= -1) {
                                    return;
                                }
                                // move the layer to the end of the list so it is drawn on top
                                List<CollageItem> listCollageItems = collage.items;
                                if (listCollageItems != null && size > index) {
                                    // Removing at index and appending keeps every other layer in
                                    // its relative order.
                                    CollageItem collageItem = listCollageItems.remove(index);
                                    collage.items.add(collageItem);
                                }
                                return;
                            }
                        }
                    }

                    // Loads this text into the editor before opening it. editingTextData and
                    // editingTextView tell the editor which text is being changed, and isEditing
                    // marks the session as an edit.
                    @Override
                    public void onDoubleTap(TextData textData, DrawTextView view) {
                        Intrinsics.checkParameterIsNotNull(textData, "textData");
                        // double tap to show edit data
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            collage.setCurrentTextView(view);
                        }
                        DrawEditTextLayout editLayout = (DrawEditTextLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.dlEditTextContainer);
                        editLayout.editText.setText(textData.text);
                        editLayout.isEditing = true;
                        editLayout.editingTextData = textData;
                        editLayout.editingTextView = view;
                        CollagePhotoActivity.this.setTextEditVisible(true);
                    }

                    @Override
                    public void onSingleTap(DrawTextView textView) {
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            collage.setCurrentTextView(textView);
                        }
                        // A tap selects the text and opens the text settings panel unless it is
                        // already open.
                        if (!CollagePhotoActivity.this.isTextSettingShowing) {
                            CollagePhotoActivity.this.setTextSettingVisible(true);
                        }
                    }

                    // The text leaves both the collage's list and the container. The badge is
                    // refreshed because needsVipSave reads text styles, and the settings panel
                    // closes.
                    @Override
                    public void onDelete(DrawTextView view) {
                        //delete text item
                        CollageView collage = CollagePhotoActivity.this.collageView;
                        if (collage != null) {
                            collage.removeText(view);
                        }
                        ((RelativeLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.rlCollageContainer))
                                .removeView(view);
                        CollagePhotoActivity.this.updateSaveVipBadge();
                        CollagePhotoActivity.this.setTextSettingVisible(false);
                    }
                });
                // set current edit text
                newTextView.setEditSelected(true);
                ((RelativeLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.rlCollageContainer))
                        .addView(newTextView);
                // The new text becomes a type 2 layer and the current text, so text-setting
                // callbacks act on it.
                CollageView collage = CollagePhotoActivity.this.collageView;
                if (collage != null) {
                    CollageItem item = new CollageItem();
                    item.layerId = newTextView.getLayerId();
                    item.type = 2;
                    item.view = newTextView;
                    item.textData = textData;
                    collage.items.add(item);
                }
                CollageView currentCollage = CollagePhotoActivity.this.collageView;
                if (currentCollage != null) {
                    currentCollage.setCurrentTextView(newTextView);
                }
                // The settings panel opens for the text just added.
                CollagePhotoActivity.this.setTextSettingVisible(true);
            }

            // Called after an existing text has been edited. The view is selected and redrawn,
            // becomes the current text, and the settings panel opens.
            @Override
            public void onUpdateTextData(TextData textData, DrawTextView view) {
                if (view != null) {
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
                // The edit layout is hidden only while it is showing.
                if (CollagePhotoActivity.this.isTextEditShowing) {
                    CollagePhotoActivity.this.setTextEditVisible(false);
                }
            }
        };
        // The keyboard observer passes its events to a TextDataSetter bound to the editor layout.
        new SoftKeyboardObserver(this).listener = new TextDataSetter(editTextLayout);
        ((TextView) _$_findCachedViewById(R.id.tvSave)).setOnClickListener(this);

        ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).setListener(new StickerScrollLayout.StickerListener() {
            // The picked image comes back under stickerPhotoRequestCode, and onActivityResult runs
            // it through StickerFileSaver and StickerLoadedConsumer. The footer sub-menu closes
            // right away.
            @Override
            public void onSelectPhoto() {
                GallerySelectActivity.start(CollagePhotoActivity.this, 1007, CollagePhotoActivity.this.stickerPhotoRequestCode);
                CollagePhotoActivity.this.hideFooterSubMenus();
            }

            // The shop result under stickerShopRequestCode refreshes the sticker list.
            @Override
            public void onClickAddStickerResource() {
                ShopActivity.startTypeResult(CollagePhotoActivity.this, 601, CollagePhotoActivity.this.stickerShopRequestCode);
            }

            // Offers a rewarded unlock for a VIP sticker. The ad starts loading at once, and the
            // dialog receives the icon path with the title, loading and retry texts.
            @Override
            public void onVipUnlockClick(int stickerId, String stickerIconPath) {
                CollagePhotoActivity.this.loadStickerRewardedAd();
                String title = CollagePhotoActivity.this.getString(R.string.watchAdUnlock)
                        + "("
                        + CollagePhotoActivity.this.getString(R.string.freeInOneDay)
                        + ")";
                CollagePhotoActivity.this.stickerUnlockDialog = new UnlockAdsDialog(CollagePhotoActivity.this, title, stickerIconPath,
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
                        // The tracking tag is "Collage_Sticker_" followed by the folder name, or
                        // by the sticker id when that lookup threw.
                        BillingVipActivity.start(CollagePhotoActivity.this, CollagePhotoActivity.this.stickerVipRequestCode, "Collage_Sticker_" + styleName);
                    }

                    @Override
                    public void onRequestLoadAds() {
                        // Store the sticker pack id so we can mark unlock after success
                        ((StickerScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.llStickers))
                                .setCurrentUnlockIndex(stickerId);
                        CollagePhotoActivity activity = CollagePhotoActivity.this;
                        // showStickerAdWhenLoaded is set before trying. It is cleared only when a
                        // ready ad was shown, so it stays true while the user is waiting for a load.
                        activity.showStickerAdWhenLoaded = true;
                        RewardedAd rewardedAd = activity.stickerRewardedAd;
                        // With no ad ready, a new load is requested only while isStickerAdLoading is
                        // false.
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, activity.stickerRewardListener);
                            activity.stickerRewardedAd = null;
                            activity.showStickerAdWhenLoaded = false;
                        } else if (!activity.isStickerAdLoading) {
                            activity.loadStickerRewardedAd();
                        }
                    }
                });
                Dialog dialog = CollagePhotoActivity.this.stickerUnlockDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }

            // Opens the purchase dialog, tagged with the package name, or with the bare prefix
            // when no package is given. After a purchase the unlock dialog closes, sticker states
            // refresh and the banner logic runs again.
            @Override
            public void onGotoVip(StickerPackageInfo stickerPackageInfo) {
                String trackingName = stickerPackageInfo != null
                        ? "Collage_Sticker_Goto_Vip_" + stickerPackageInfo.getName()
                        : "Collage_Sticker_Goto_Vip_";
                CollagePhotoActivity._access$showPurchaseDialog(CollagePhotoActivity.this, trackingName, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        Dialog dialog = CollagePhotoActivity.this.stickerUnlockDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ((StickerScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.llStickers))
                                .updateStickerStatus();
                        CollagePhotoActivity.this.showBannerAd();
                    }
                });
            }

            // Deleting a sticker resource waits for confirmation. CollageStickerDeleteConfirm gets
            // the image path.
            @Override
            public void onDeleteSticker(String imagePath) {
                CollagePhotoActivity activity = CollagePhotoActivity.this;
                ConfirmDialog.ConfirmDialogBuilder confirmBuilder = new ConfirmDialog.ConfirmDialogBuilder();
                confirmBuilder.context = activity;
                confirmBuilder.callback = new CollageStickerDeleteConfirm(activity, imagePath);
                confirmBuilder.buildDeleteDialog();
                confirmBuilder.show();
            }

            // The chosen sticker bitmap goes through _access$addSticker.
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
                    // sees the new pair. The layout is fitted into the canvas square.
                    collage.widthRatio = widthRatio;
                    collage.heightRatio = heightRatio;
                }
                if (collage != null) {
                    collage.updateShapeListRatio(collage.canvasSize);
                }
            }
        });
        // text setting editTextListener
        ((TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting)).setOnTextSettingListener(new TextSettingLayout.TextSettingListener() {
            // Every callback here follows one pattern: take the current text view, change its
            // TextData, set it back and redraw. With no collage view or no current text, nothing
            // happens.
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

            // The alpha is stored in TextData and also set on its paint when the paint is not
            // null.
            @Override
            public void onChangeTextAlpha(int alpha) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    Intrinsics.checkExpressionValueIsNotNull(textData, "textData");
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
                    textData.gradient = gradient;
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
                    textData.strokeColor = color;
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
                    textData.strokeSize = strokeWidth;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            // Shadow color and radius are both kept in TextData. Each change calls setShadowLayer
            // with the other stored value and a zero offset.
            @Override
            public void onChangeShadowColor(int color) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.shadowColor = color;
                    textData.paint.setShadowLayer(textData.shadowRadius, 0.0F, 0.0F, color);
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
                    textData.shadowRadius = shadowRadius;
                    // shadow
                    textData.paint.setShadowLayer(shadowRadius, 0.0F, 0.0F, textData.shadowColor);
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

            // Choosing a background gradient first sets bgColor to 0.
            @Override
            public void onChangeBgGradient(GradientData gradient) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.bgColor = 0;
                    textData.bgGradient = gradient;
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
                    textData.bgHorizontalPadding = bgHpadding;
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
                    textData.bgVerticalPadding = bgVpadding;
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
                    textData.borderSize = borderWidth;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
            }

            // A plain border color clears the gradient border, and a gradient border sets
            // borderColor to 0, so only one of them is set. Both refresh the badge because
            // needsVipSave inspects borderColor and gradientBorderData.
            @Override
            public void onChangeBorderColor(int borderColor) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.borderColor = borderColor;
                    textData.gradientBorderData = null;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
                CollagePhotoActivity.this.updateSaveVipBadge();
            }

            @Override
            public void onChangeBorderGradient(GradientData gradient) {
                CollageView collage = CollagePhotoActivity.this.collageView;
                DrawTextView textView = collage != null ? collage.getCurrentTextView() : null;
                if (textView != null) {
                    TextData textData = textView.getTextData();
                    textData.borderColor = 0;
                    textData.gradientBorderData = gradient;
                    textView.setTextData(textData);
                    textView.postInvalidate();
                }
                CollagePhotoActivity.this.updateSaveVipBadge();
            }
        });

        // show sticker setting
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbStickerAlpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Opacity changes only while a sticker is in edit mode. The label shows the raw
            // progress.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                StickerView stickerView = CollagePhotoActivity.this.stickerView;
                if (stickerView != null) {
                    if (stickerView != null) {
                        stickerView.changeAlpha(progress);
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
            // Offers a rewarded unlock for the selected background package. The ad starts loading,
            // the dialog gets the group icon path when one matches, and its listener either shows
            // the ad or opens the purchase screen.
            @Override
            public final void onClick(View view) {
                CollagePhotoActivity activity = CollagePhotoActivity.this;
                activity.loadBackgroundRewardedAd();
                String title = activity.getString(R.string.watchAdUnlock)
                        + "("
                        + activity.getString(R.string.freeInOneDay)
                        + ")";
                // icon of the currently selected background group
                BackgroundAdapter adapter = activity.backgroundAdapter;
                // icon ends up as "" when the adapter has no matching group and as null when there
                // is no adapter.
                String icon;
                if (adapter != null) {
                    icon = "";
                    if (adapter.currentGroupIconPath != null) {
                        Log.d("Background Item", "Background Item getCurrentGroupIconPath " + adapter.currentGroupIconPath);
                        // The search walks allItems for an item whose imagePath equals the current
                        // group icon path, then uses that path.
                        Iterator<BackgroundItem> iterator = adapter.allItems.iterator();
                        while (iterator.hasNext()) {
                            BackgroundItem group = iterator.next();
                            if (group != null && Intrinsics.areEqual(group.imagePath, adapter.currentGroupIconPath)) {
                                icon = group.imagePath;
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
                        // showBackgroundAdWhenLoaded stays true when no ad is ready. A new load is
                        // started only if none is running.
                        activity.showBackgroundAdWhenLoaded = true;
                        RewardedAd rewardedAd = activity.backgroundRewardedAd;
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, activity.backgroundRewardListener);
                            activity.backgroundRewardedAd = null;
                            activity.showBackgroundAdWhenLoaded = false;
                        } else if (!activity.isBackgroundAdLoading) {
                            activity.loadBackgroundRewardedAd();
                        }
                    }

                    @Override
                    public void onVipClick() {
                        CollagePhotoActivity activity = CollagePhotoActivity.this;
                        BackgroundAdapter adapter = activity.backgroundAdapter;
                        String groupIconPath = adapter != null ? adapter.currentGroupIconPath : null;
                        // The tag contains "null" when there is no adapter or no group path,
                        // because Java string concatenation writes null that way.
                        BillingVipActivity.start(activity, activity.backgroundVipRequestCode, "Collage_Bg_" + groupIconPath);
                    }
                };
                activity.backgroundUnlockDialog = new UnlockAdsDialog(activity, title, icon, loadingText, retryText, listener);
                Dialog dialog = activity.backgroundUnlockDialog;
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

            // The flare is rendered once, when the thumb is released.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //sbFlareAlpha is flare alpha (0->255)
                SeekBar sbFlareAlpha = (AppCompatSeekBar) CollagePhotoActivity.this._$_findCachedViewById(R.id.sbFlareAlpha);
                Intrinsics.checkExpressionValueIsNotNull(sbFlareAlpha, "sbFlareAlpha");
                // Progress 80 gives 204 and 100 gives 255. Integer division truncates, so 50 gives
                // 127.
                int alpha = sbFlareAlpha.getProgress() * 255 / 100;
                FlareScrollLayout flareLayout = (FlareScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerCollageFlare);
                Intrinsics.checkExpressionValueIsNotNull(flareLayout, "footerCollageFlare");
                // The current flare index goes with the new alpha, so only the strength changes.
                CollagePhotoActivity.this.runCollageTask(flareLayout.getCurrentIndex(), alpha);
            }
        });
        //cancel flare
        ((TextView) _$_findCachedViewById(R.id.tvCancelFlare)).setOnClickListener(view -> showLayoutMenu());
        //apply flare
        ((TextView) _$_findCachedViewById(R.id.tvApplyFlare)).setOnClickListener(view -> {
            // Applying a VIP flare without VIP opens the purchase dialog and keeps the bar open.
            // Otherwise the bar closes and the flare stays applied.
            FlareScrollLayout flareLayout = (FlareScrollLayout) _$_findCachedViewById(R.id.footerCollageFlare);
            Intrinsics.checkExpressionValueIsNotNull(flareLayout, "footerCollageFlare");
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
            setFlareVisible(false);
        });
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterSpace)).setOnClickListener(view -> { });
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterBorder)).setOnClickListener(view -> { });
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterBur)).setOnClickListener(view -> { });
        ((LinearLayout) _$_findCachedViewById(R.id.llBottomCollageFlare)).setOnClickListener(view -> { });
        // scroll the footer to the end and back again
        new Handler().postDelayed(() -> {
            ((HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter)).fullScroll(View.FOCUS_RIGHT);
            // The footer scrolls right after 500 ms and back left 800 ms after that.
            new Handler().postDelayed(
                    () -> ((HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter)).fullScroll(View.FOCUS_LEFT),
                    800L);
        }, 500L);
    }

    // Saving needs VIP when a locked photo, layout, text style or frame is in use.
    public final boolean needsVipSave() {
        // Four sources can lock the save: a photo bean with needVip, the chosen layout, a text
        // style, and the current frame or background. VIP status is not checked for the layout,
        // frame and background here, so every caller pairs the result with !AppUtils.isVip().
        boolean locked = false;
        // The first bean with needVip ends the loop, and locked is true only for users without
        // VIP.
        for (CollagePhotoBean collagePhotoBean : collagePhotoBeans) {
            Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean, "collagePhotoBean");
            if (collagePhotoBean.needVip) {
                locked = !AppUtils.isVip();
                break;
            }
        }
        boolean showCaseLocked = false;
        BackgroundAdapter collageData = backgroundAdapter;
        // The background counts as locked when locking is on and the current background's folder
        // name equals the locked folder name.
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
        // Layout and photo locks return before text, frame and background are checked.
        if (isCurrentItemLocked || locked) {
            return true;
        }
        boolean textLocked = false;
        CollageView collageView = this.collageView;
        Iterable<DrawTextView> textViewList = collageView != null ? collageView.getTextViewList() : null;
        if (textViewList != null) {
            ArrayList<Unit> results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(textViewList, 10));
            for (DrawTextView drawTextView : textViewList) {
                Intrinsics.checkExpressionValueIsNotNull(drawTextView, "it");
                TextData textData = drawTextView.getTextData();
                // A non-default style or a gradient border is a VIP feature
                boolean isGradientLocked = true;
                // A text is locked when borderColor is not 0, or when it is 0 and the gradient
                // border has a type other than 0. Example: borderColor 0 with a type 0 gradient is
                // free, and any nonzero borderColor is locked for users without VIP.
                if (textData.borderColor == 0) {
                    isGradientLocked = false;
                    GradientData gradientData = textData.gradientBorderData;
                    if (gradientData != null) {
                        Intrinsics.checkExpressionValueIsNotNull(gradientData, "textData.gradientBorderData");
                        if (gradientData.type != 0) {
                            isGradientLocked = true;
                        }
                    }
                }
                if (isGradientLocked) {
                    if (!AppUtils.isVip()) {
                        textLocked = true;
                        break;
                    }
                }
                results.add(Unit.INSTANCE);
            }
        }
        // With every text free, the frame decides, or failing that the background.
        if (!textLocked) {
            FrameScrollLayout frameScrollLayout = (FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame);
            Intrinsics.checkExpressionValueIsNotNull(frameScrollLayout, "footerFrame");
            FrameBean currentFrameBean = frameScrollLayout.getCurrentFrameBean();
            boolean frameLocked = currentFrameBean != null && currentFrameBean.vipOnly && !currentFrameBean.unlocked;
            return frameLocked || showCaseLocked;
        }
        return true;
    }

    /**
     * Preloads the background rewarded ad. Both callbacks clear isBackgroundAdLoading. A failure
     * offers a retry in the open dialog, and a success shows the ad at once or keeps it for later.
     */
    public final void loadBackgroundRewardedAd() {
        if (isBackgroundAdLoading) {
            return;
        }
        if (backgroundRewardedAd != null) {
            return;
        }
        // Set before the request so repeated calls do nothing until a callback clears it. It is
        // also skipped while an ad is already held.
        isBackgroundAdLoading = true;
        try {
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            com.google.android.gms.ads.rewarded.RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new com.google.android.gms.ads.AdRequest(builder),
                    new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadError) {
                    if (loadError == null) {
                        Intrinsics.checkNotNullParameter(null, "p0");
                        throw null;
                    }
                    // The flag is cleared so the next request can start a new load.
                    isBackgroundAdLoading = false;
                    Dialog mDialog = backgroundUnlockDialog;
                    // The retry state is offered only while the dialog is on screen.
                    if (mDialog != null && mDialog.isShowing()) {
                        UnlockAdsDialog unlockAdsDialog = backgroundUnlockDialog;
                        if (unlockAdsDialog != null) {
                            unlockAdsDialog.showRetry();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Object obj) {
                    // The load callback passes the ad as an Object, which is cast to RewardedAd
                    // and kept in backgroundRewardedAd.
                    com.google.android.gms.ads.rewarded.RewardedAd rewardedInterstitialAd = (com.google.android.gms.ads.rewarded.RewardedAd) obj;
                    if (rewardedInterstitialAd == null) {
                        Intrinsics.checkNotNullParameter(null, "p0");
                        throw null;
                    }
                    backgroundRewardedAd = rewardedInterstitialAd;
                    Dialog loadingDialog = backgroundUnlockDialog;
                    // The ad is shown at once only if the user is still waiting in the loading
                    // dialog and asked for it. Otherwise it is kept in backgroundRewardedAd for
                    // later. showBackgroundAdWhenLoaded is cleared so it is not shown twice.
                    if (loadingDialog != null && loadingDialog.isShowing() && showBackgroundAdWhenLoaded) {
                        com.google.android.gms.ads.rewarded.RewardedAd ad = backgroundRewardedAd;
                        if (ad != null) {
                            ad.show(CollagePhotoActivity.this, backgroundRewardListener);
                            backgroundRewardedAd = null;
                        }
                        showBackgroundAdWhenLoaded = false;
                    }
                    // The flag is cleared last, after any show.
                    isBackgroundAdLoading = false;
                }
            });
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Routes each returned request by its code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String photoPath = null;
        boolean isUri = false;
        // super runs first, so base-class handling of the result happens before this class acts on
        // it.
        super.onActivityResult(requestCode, resultCode, intent);
        // Every branch ignores cancelled or failed results.
        if (requestCode == vipRequestCode) {
            if (resultCode == RESULT_OK) {
                refreshLayout();
                showBannerAd();
            }
        } else if (requestCode == stickerPhotoRequestCode) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    photoPath = intent.getStringExtra("extra_photo_path");
                }
                if (intent != null) {
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                // TextUtils.isEmpty treats null and "" alike, so a missing extra does nothing.
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // StickerFileSaver gets the activity, the uri flag and the string, and
                    // StickerLoadedConsumer takes its result on the main thread.
                    StickerFileSaver source = new StickerFileSaver<>(this, isUri, photoPath);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new StickerLoadedConsumer(this));
                }
            }
        } else if (requestCode == replacePhotoRequestCode) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    photoPath = intent.getStringExtra("extra_photo_path");
                    isUri = intent.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(photoPath)) {
                    if (photoPath == null) {
                        return;
                    }
                    ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
                    progressBar.setVisibility(View.VISIBLE);
                    // The progress bar is shown before the checks, and each early exit hides it
                    // again.
                    ArrayList<CollagePhotoBean> arrayList = collagePhotoBeans;
                    if (arrayList == null || arrayList.size() == 0) {
                        ProgressBar progressBar2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbCollage");
                        progressBar2.setVisibility(View.GONE);
                        return;
                    }
                    CollageView collageView = this.collageView;
                    int shapeIndex = collageView != null ? collageView.getShapeIndex() : -1;
                    // No selected cell, or an index past the end of the list, ends the replace.
                    if (shapeIndex < 0) {
                        ProgressBar progressBar3 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar3, "pbCollage");
                        progressBar3.setVisibility(View.GONE);
                    } else if (collagePhotoBeans.size() <= shapeIndex) {
                        ProgressBar progressBar4 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(progressBar4, "pbCollage");
                        progressBar4.setVisibility(View.GONE);
                    } else {
                        // The bean takes the new uri and its needVip is cleared, so a VIP mark
                        // from the old photo does not carry over. The bitmap then loads on io and
                        // goes to CollageBitmapConsumer.
                        Uri parse = Uri.parse(photoPath);
                        if (parse != null) {
                            CollagePhotoBean collagePhotoBean = collagePhotoBeans.get(shapeIndex);
                            Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean, "collagePhotoBeans[index]");
                            collagePhotoBean.uri = parse;
                            CollagePhotoBean collagePhotoBean2 = collagePhotoBeans.get(shapeIndex);
                            Intrinsics.checkExpressionValueIsNotNull(collagePhotoBean2, "collagePhotoBeans[index]");
                            collagePhotoBean2.needVip = false;
                            UriOrPathBitmapLoader source = new UriOrPathBitmapLoader<>(isUri, photoPath);
                            new io.reactivex.internal.operators.observable.ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new CollageBitmapConsumer(this));
                        }
                    }
                }
            }
        } else if (requestCode == pickPhotoRequestCode) {
            if (resultCode == RESULT_OK) {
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
                    // BitmapLoadedConsumer gets the path along with the loaded bitmap.
                    UriOrPathBitmapLoader source = new UriOrPathBitmapLoader<>(isUri, photoPath);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new BitmapLoadedConsumer(this, photoPath));
                }
            }
        } else if (requestCode == stickerVipRequestCode) {
            if (resultCode == RESULT_OK) {
                // A purchase started from the sticker dialog closes that dialog and refreshes
                // sticker states.
                UnlockAdsDialog unlockAdsDialog = stickerUnlockDialog;
                if (unlockAdsDialog != null) {
                    unlockAdsDialog.dismiss();
                }
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).updateStickerStatus();
            }
        } else if (requestCode == frameVipRequestCode) {
            if (resultCode == RESULT_OK) {
                UnlockAdsDialog unlockAdsDialog2 = frameUnlockDialog;
                if (unlockAdsDialog2 != null) {
                    unlockAdsDialog2.dismiss();
                }
                // Frames are unlocked only when the app now reports VIP.
                if (AppUtils.isVip()) {
                    ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).onVipSuccess();
                }
            }
        } else if (requestCode == backgroundVipRequestCode) {
            if (resultCode == RESULT_OK) {
                UnlockAdsDialog unlockAdsDialog3 = backgroundUnlockDialog;
                if (unlockAdsDialog3 != null) {
                    unlockAdsDialog3.dismiss();
                }
                if (AppUtils.isVip()) {
                    BackgroundAdapter collageData = backgroundAdapter;
                    if (collageData != null && collageData.lockEnabled) {
                        collageData.setData(collageData.visibleItems);
                    }
                }
            }
        } else if (requestCode == stickerShopRequestCode) {
            if (resultCode == RESULT_OK) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).refreshStickers();
            }
        } else if (requestCode == backgroundShopRequestCode) {
            if (resultCode == RESULT_OK) {
                // The flag is cleared first, so initBackgroundPicker loads the background list
                // again.
                isBackgroundListLoaded = false;
                initBackgroundPicker();
            }
        } else if (requestCode == fontShopRequestCode && resultCode == RESULT_OK) {
            ((TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting)).refreshTextFont();
        }
    }

    /**
     * Handles save, back, the close and confirm buttons of the cell filter panel, and the PDF
     * button.
     */
    @Override
    public void onClick(View view) {
        // ResourceUtils.isFastClick drops clicks that come too soon after the previous one.
        if (ResourceUtils.isFastClick()) {
            return;
        }
        if (view != null && view.getId() == R.id.tvSave) {
            // A save that needs VIP opens the purchase dialog tagged "Collage_Save_Vip". After a
            // purchase only the badge and banner update, and nothing is saved until save is tapped
            // again.
            if (needsVipSave() && !AppUtils.isVip()) {
                VipPurchaseDialog.PurchaseSuccessDoneListener listener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                        refreshLayout();
                        showBannerAd();
                    }
                };
                VipPurchaseDialog vipPurchaseDialog = new VipPurchaseDialog(this, new CollagePurchaseListener(this, listener), "Collage_Save_Vip");
                purchaseDialog = vipPurchaseDialog;
                vipPurchaseDialog.show();
            } else {
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
                progressBar.setVisibility(View.VISIBLE);
                // Sticker edit mode and text selection are turned off first.
                // CollageRefreshRunnable runs 600 ms later while the progress bar shows.
                StickerView stickerView = this.stickerView;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                CollageView collageView = this.collageView;
                if (collageView != null) {
                    collageView.setCurrentTextSelect(false);
                }
                new Handler().postDelayed(new CollageRefreshRunnable(this), 600L);
            }
        } else if (view != null && view.getId() == R.id.ivCollageBack) {
            // After a save the screen closes at once. Otherwise the user must confirm discarding
            // the collage.
            if (!isSaved) {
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
            // The close and confirm buttons of the cell filter panel both call hideFilterPanel,
            // and the filter already applied stays.
            if (view == null || view.getId() != R.id.rlConfirmShapeFilter) {
                if (view != null && view.getId() == R.id.btnCollagePdf) {
                    PdfTryDialog pdfTryDialog = new PdfTryDialog(this);
                    // Kept in pdfDialog so onDestroy can dismiss it.
                    pdfDialog = pdfTryDialog;
                    pdfTryDialog.show();
                }
            } else hideFilterPanel();
        } else hideFilterPanel();
    }

    /**
     * collageHeight starts as the screen height and is replaced by the container height on the
     * first layout. Photos come from the intent in order, and the progress bar shows until loading
     * ends.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        screenWidth = AppUtils.getScreenWidth();
        this.collageHeight = AppUtils.getScreenHeight();
        setContentView(R.layout.activity_collage_photo);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("extra_selected_photo");
        if (photos != null && photos.size() > 0) {
            for (String path : photos) {
                // Each string goes through Uri.parse, so it may be a content uri or a plain path.
                collagePhotoBeans.add(new CollagePhotoBean(Uri.parse(path)));
            }
        }
        freestyle = getIntent().getBooleanExtra("extra_is_freestyle", false);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
        progressBar.setVisibility(View.VISIBLE);
        // initViews needs the freestyle flag and the photo list, so both are read first.
        initViews();
        // CollageCreatedEvent is posted on the default EventBus for any subscriber of this
        // screen's creation.
        EventBus.getDefault().post(new CollageCreatedEvent());
    }

    /**
     * Releases the collage view and closes the dialogs the activity holds, then sets the destroyed
     * flag on the sticker and frame layouts. An exception anywhere in the cleanup is swallowed and
     * skips the steps after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            CollageView collageView = this.collageView;
            if (collageView != null) {
                collageView.onDestroy();
            }
            // Each unlock dialog and the PDF dialog is dismissed only while showing, and then its
            // field is cleared. The two purchase dialogs are dismissed the same way but keep their
            // fields.
            Dialog dialog = backgroundUnlockDialog;
            if (dialog != null && (dialog == null || dialog.isShowing())) {
                Dialog dialog2 = backgroundUnlockDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                backgroundUnlockDialog = null;
            }
            Dialog dialog3 = stickerUnlockDialog;
            if (dialog3 != null && (dialog3 == null || dialog3.isShowing())) {
                Dialog dialog4 = stickerUnlockDialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
                stickerUnlockDialog = null;
            }
            Dialog dialog5 = frameUnlockDialog;
            if (dialog5 != null && (dialog5 == null || dialog5.isShowing())) {
                Dialog dialog6 = frameUnlockDialog;
                if (dialog6 != null) {
                    dialog6.dismiss();
                }
                frameUnlockDialog = null;
            }
            Dialog dialog7 = pdfDialog;
            if (dialog7 != null && (dialog7 == null || dialog7.isShowing())) {
                Dialog dialog8 = pdfDialog;
                if (dialog8 != null) {
                    dialog8.dismiss();
                }
                pdfDialog = null;
            }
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
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).destroyed = true;
            ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).destroyed = true;
        } catch (Exception ignore) {
            // ignore
        }
    }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 4 is KEYCODE_BACK. Each step below consumes the press and stops, so the order sets
    // precedence: text settings, then the open sub-menu, then the flare bar, then the
    // discard dialog.
    if (keyCode == 4) {
      if (this.isTextSettingShowing) {
        this.setTextSettingVisible(false);
        return true;
      }

      if (this.selectedIndex > -1) {
        this.hideFooterSubMenus();
        return true;
      }

      LinearLayout flareLayout = (LinearLayout)this._$_findCachedViewById(R.id.llBottomCollageFlare);
      Intrinsics.checkExpressionValueIsNotNull(flareLayout, "llBottomCollageFlare");
      if (flareLayout.getVisibility() == View.VISIBLE) {
        this.showLayoutMenu();
        return true;
      }

      // When isSaved is true, none of these steps apply and the press goes to the
      // default handling.
      if (!this.isSaved) {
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
        return true;
      }
    }

    // Any other key, and back after a save, go to the default handling.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The container's size is known only after layout, so the collage load waits for the container's
   * first layout change.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!this.layoutListenerAdded) {
      this.layoutListenerAdded = true;
      RelativeLayout container = (RelativeLayout)this._$_findCachedViewById(R.id.rlCollageContainer);
      // The listener is never removed. isCollageLoadStarted makes every later layout return at
      // once.
      container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          CollagePhotoActivity activity = CollagePhotoActivity.this;
          // Measure the container only once, then load the collage
          if (activity.isCollageLoadStarted) {
            return;
          }
          activity.isCollageLoadStarted = true;
          RelativeLayout layout = (RelativeLayout)activity._$_findCachedViewById(R.id.rlCollageContainer);
          Intrinsics.checkExpressionValueIsNotNull(layout, "rlCollageContainer");
          activity.collageWidth = layout.getWidth();
          layout = (RelativeLayout)activity._$_findCachedViewById(R.id.rlCollageContainer);
          Intrinsics.checkExpressionValueIsNotNull(layout, "rlCollageContainer");
          activity.collageHeight = layout.getHeight();
          ProgressBar progressBar = (ProgressBar)activity._$_findCachedViewById(R.id.pbCollage);
          Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
          progressBar.setVisibility(View.VISIBLE);
          // CollageLoadOnSubscribe runs on io with the activity, and CollageLoadObserver takes its
          // result on the main thread.
          CollageLoadOnSubscribe onSubscribe = new CollageLoadOnSubscribe<>(activity);
          new io.reactivex.internal.operators.observable.ObservableCreate<>(onSubscribe).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new CollageLoadObserver(activity));
        }
      });
    }
  }

  /**
   * At most one load at a time. Once frameRewardedAd holds a loaded object, no further load starts.
   */
  public final void loadFrameRewardedAd() {
    // Skip if an ad is already loading or already loaded
    if (this.isFrameAdLoading) {
      return;
    }
    if (this.frameRewardedAd != null) {
      return;
    }

    // Set before the request, so a second call returns at the top of the method.
    this.isFrameAdLoading = true;

    try {
      com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
      com.google.android.gms.ads.rewarded.RewardedAd.load(this, "REWARDED_AD_UNIT_ID_1", new com.google.android.gms.ads.AdRequest(builder), new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
          // Allow another load and offer a retry in the open dialog
          CollagePhotoActivity.this.isFrameAdLoading = false;
          if (frameUnlockDialog != null && frameUnlockDialog.isShowing()) {
            UnlockAdsDialog dialog = frameUnlockDialog;
            if (dialog != null) {
              dialog.showRetry();
            }
          }
        }

        @Override
        public void onAdLoaded(Object ad) {
          // If the dialog is open and showFrameAdWhenLoaded was set while loading, the object is shown at
          // once. The flag is then cleared so it is shown only once.
          frameRewardedAd = (com.google.android.gms.ads.rewarded.RewardedAd)ad;
          if (frameUnlockDialog != null && frameUnlockDialog.isShowing()) {
            if (showFrameAdWhenLoaded) {
              com.google.android.gms.ads.rewarded.RewardedAd task = frameRewardedAd;
              if (task != null) {
                task.show(CollagePhotoActivity.this, frameRewardListener);
                frameRewardedAd = null;
              }
              showFrameAdWhenLoaded = false;
            }
          }
          CollagePhotoActivity.this.isFrameAdLoading = false;
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Same flow as loadFrameRewardedAd, using stickerRewardedAd, stickerUnlockDialog,
   * showStickerAdWhenLoaded and stickerRewardListener.
   */
  public final void loadStickerRewardedAd() {
    if (this.isStickerAdLoading) {
      return;
    }
    if (this.stickerRewardedAd != null) {
      return;
    }

    this.isStickerAdLoading = true;

    try {
      com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
      com.google.android.gms.ads.rewarded.RewardedAd.load(this, "REWARDED_AD_UNIT_ID_2", new com.google.android.gms.ads.AdRequest(builder), new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
          CollagePhotoActivity.this.isStickerAdLoading = false;
          if (stickerUnlockDialog != null && stickerUnlockDialog.isShowing()) {
            UnlockAdsDialog dialog = stickerUnlockDialog;
            if (dialog != null) {
              dialog.showRetry();
            }
          }
        }

        @Override
        public void onAdLoaded(Object ad) {
          stickerRewardedAd = (com.google.android.gms.ads.rewarded.RewardedAd)ad;
          if (stickerUnlockDialog != null && stickerUnlockDialog.isShowing()) {
            if (showStickerAdWhenLoaded) {
              com.google.android.gms.ads.rewarded.RewardedAd task = stickerRewardedAd;
              if (task != null) {
                task.show(CollagePhotoActivity.this, stickerRewardListener);
                stickerRewardedAd = null;
              }
              showStickerAdWhenLoaded = false;
            }
          }
          CollagePhotoActivity.this.isStickerAdLoading = false;
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Hides the banner area for VIP users. Other users wait 500 ms, and a banner loads only when the
   * collage view's offsetY exceeds 50 dp.
   */
  public final void showBannerAd() {
    if (AppUtils.isVip()) {
      RelativeLayout bannerLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rlBannerCollage);
      Intrinsics.checkExpressionValueIsNotNull(bannerLayout, "rlBannerCollage");
      bannerLayout.setVisibility(View.GONE);
      return;
    }

    // Handler() binds to the calling thread's looper, so run executes on that thread 500 ms later,
    // when the offset is read.
    new Handler().postDelayed(new Runnable() {
      @Override
      public final void run() {
        CollageView view = collageView;
        int offsetY = view != null ? view.getOffsetY() : 0;
        // Only show the banner when there is room below the collage
        if (offsetY > AppUtils.dpToPx(50)) {
          CollagePhotoActivity activity = CollagePhotoActivity.this;
          try {
            AdView adView = new AdView(activity);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId("BANNER_AD_UNIT_ID");
            adView.setAdListener(new BannerAdListener(activity, adView));
            // The extras bundle is attached for the mediation adapter class, with native_banner
            // set to false.
            Bundle extras = new Bundle();
            extras.putBoolean("native_banner", false);
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            builder.addNetworkExtrasBundle(FacebookAdapter.class, extras);
            adView.loadAd(new com.google.android.gms.ads.AdRequest(builder));
          } catch (Exception e) {
          }
        }
      }
    }, 500L);
  }

  /**
   * Shows or hides the flare bar. Showing hides the header and sub-menus, loads the flare list,
   * turns off cell selection and copies the current bitmaps. Hiding brings back the header and
   * selection, returns to the cell menu after a cell flare, and recycles the copies.
   */
  public final void setFlareVisible(boolean isVisible) {
    if (isVisible) {
      LinearLayout flareLayout = (LinearLayout)this._$_findCachedViewById(R.id.llBottomCollageFlare);
      Intrinsics.checkExpressionValueIsNotNull(flareLayout, "llBottomCollageFlare");
      flareLayout.setVisibility(View.VISIBLE);
      RelativeLayout header = (RelativeLayout)this._$_findCachedViewById(R.id.rlHeaderCollage);
      Intrinsics.checkExpressionValueIsNotNull(header, "rlHeaderCollage");
      header.setVisibility(View.INVISIBLE);
      this.hideFooterSubMenus();
      ((FlareScrollLayout)this._$_findCachedViewById(R.id.footerCollageFlare)).initFlares(this.flareChangeListener);
      CollageView view = this.collageView;
      if (view != null) {
        view.setAllowSelect(false);
      }

      try {
        CollageView source = this.collageView;
        Bitmap[] current;
        if (source != null) {
          current = source.getBitmaps();
        } else {
          current = null;
        }

        // Keep copies of the current bitmaps while flares are edited
        if (current != null && current.length > 0) {
          this.bitmaps = new Bitmap[current.length];
          int index = 0;
          for (Bitmap b : current) {
            // Each copy is a new mutable ARGB_8888 bitmap, separate from the view's own bitmap.
            this.bitmaps[index] = b.copy(Bitmap.Config.ARGB_8888, true);
            index++;
          }
        }
      } catch (Exception e) {
      }
      return;
    }

    // Hiding does not run the flare task again, so the last flare chosen stays applied.
    LinearLayout flareLayout = (LinearLayout)this._$_findCachedViewById(R.id.llBottomCollageFlare);
    Intrinsics.checkExpressionValueIsNotNull(flareLayout, "llBottomCollageFlare");
    flareLayout.setVisibility(View.GONE);
    RelativeLayout header = (RelativeLayout)this._$_findCachedViewById(R.id.rlHeaderCollage);
    Intrinsics.checkExpressionValueIsNotNull(header, "rlHeaderCollage");
    header.setVisibility(View.VISIBLE);
    CollageView view = this.collageView;
    if (view != null) {
      view.setAllowSelect(true);
    }

    // When isShapeFlare is set, closing the flare bar lands on the shape menu instead of the
    // main footer.
    if (this.isShapeFlare) {
      HorizontalScrollView footer = (HorizontalScrollView)this._$_findCachedViewById(R.id.hsvCollageFooter);
      Intrinsics.checkExpressionValueIsNotNull(footer, "hsvCollageFooter");
      footer.setVisibility(View.GONE);
      HorizontalScrollView shapeMenu = (HorizontalScrollView)this._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
      Intrinsics.checkExpressionValueIsNotNull(shapeMenu, "hsvCollageFooterShapeMenu");
      shapeMenu.setVisibility(View.VISIBLE);
    }

    // Release the copies made when the flare editor was opened
    try {
      Bitmap[] copies = this.bitmaps;
      if (copies != null && copies.length > 0) {
        // Only the copies made when the bar opened are recycled, and the view's bitmaps are
        // untouched. The array is cleared so a second close finds nothing to recycle.
        for (Bitmap bitmap : copies) {
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
        this.bitmaps = null;
      }
    } catch (Exception e) {
    }
  }

  /**
   * Resets the cell state. The collage view is resized, its shapes are recomputed on io with
   * maxPhotoCount and applied by CollageShapeObserver, and the four buttons that act on a single
   * cell are hidden.
   */
  public final void resetShapeMenu() {
    CollageView view = this.collageView;
    if (view != null) {
      view.setCollageSize(45);
    }

    CollageView shapeView = this.collageView;
    if (shapeView != null) {
      CollageShapeOnSubscribe onSubscribe = new CollageShapeOnSubscribe(shapeView, this.maxPhotoCount);
      new io.reactivex.internal.operators.observable.ObservableCreate<>(onSubscribe).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new CollageShapeObserver(shapeView));
    }

    Button button = (Button)this._$_findCachedViewById(R.id.btnShapeDelete);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeDelete");
    button.setVisibility(View.GONE);
    button = (Button)this._$_findCachedViewById(R.id.btnShapeSwap);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeSwap");
    button.setVisibility(View.GONE);
    button = (Button)this._$_findCachedViewById(R.id.btnShapeFilter);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeFilter");
    button.setVisibility(View.GONE);
    button = (Button)this._$_findCachedViewById(R.id.btnShapeReplace);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeReplace");
    button.setVisibility(View.GONE);
  }

    /**
     * Opens footer tab index, or closes it when it is already open. The previous tab's button and
     * view are reset, the new button is tinted, tab-specific setup runs, the view slides in when
     * asked, and selectedIndex records the tab.
     */
    public final void showFooterTab(int index, boolean animateOut) {
        if (selectedIndex == index) {
            hideFooterSubMenus();
            return;
        }
        // The default slide starts one screen width to the left: translationX goes from -width to
        // 0 over 500 ms.
        float width = AppUtils.getScreenWidth();
        if (selectedIndex > -1) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                getFooterMenuButton(selectedIndex).setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.white)));
                getFooterMenuButton(selectedIndex).setTextColor(ResourceUtils.getColor(R.color.white));
            }
            getFooterMenuView(selectedIndex).setVisibility(View.GONE);
        }

        ObjectAnimator animatorShow = null;
        if (animateOut) {
            animatorShow = ObjectAnimator.ofFloat(getFooterMenuView(index), "translationX", new float[]{-width, 0F});
            Intrinsics.checkExpressionValueIsNotNull(animatorShow, "animatorShow");
            animatorShow.setDuration(500L);
        }
        if (index == 0) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageLayout = (Button) _$_findCachedViewById(R.id.btnCollageLayout);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageLayout, "btnCollageLayout");
                btnCollageLayout.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageLayout)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
        } else if (index == stickerTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageSticker = (Button) _$_findCachedViewById(R.id.btnCollageSticker);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageSticker, "btnCollageSticker");
                btnCollageSticker.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageSticker)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).initStickers();
            // Stickers slide up instead: translationY goes from 120 dp to 0 over 300 ms, replacing
            // the default animator.
            float heightDp = AppUtils.dpToPx(120);

            if (animateOut) {
                animatorShow = ObjectAnimator.ofFloat(getFooterMenuView(index), "translationY", new float[]{heightDp, 0F});
                Intrinsics.checkExpressionValueIsNotNull(animatorShow, "animatorShow");
                animatorShow.setDuration(300L);
            }
        } else if (index == blurTabIndex) {
            // Blur attaches a new BlurSeekBarListener every time the tab opens, replacing the one
            // before.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageBlur = (Button) _$_findCachedViewById(R.id.btnCollageBlur);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageBlur, "btnCollageBlur");
                btnCollageBlur.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageBlur)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }

            ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBlur)).setOnSeekBarChangeListener(new BlurSeekBarListener(this));

        } else if (index == backgroundTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageBackground = (Button) _$_findCachedViewById(R.id.btnCollageBackground);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageBackground, "btnCollageBackground");
                btnCollageBackground.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageBackground)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            // After the first load, initBackgroundPicker returns at once.
            initBackgroundPicker();

        } else if (index == spaceTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageSpace = (Button) _$_findCachedViewById(R.id.btnCollageSpace);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageSpace, "btnCollageSpace");
                btnCollageSpace.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageSpace)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }

            // The space listener is attached on the first opening only. The flag is set again on
            // every opening, which changes nothing after the first.
            if (!spaceListenerAttached) {
                AppCompatSeekBar sbSpace = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbSpace);
                sbSpace.setOnSeekBarChangeListener(new CollageSeekBarListener(this));
            }
            spaceListenerAttached = true;
        } else if (index == ratioTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageRatio = (Button) _$_findCachedViewById(R.id.btnCollageRatio);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageRatio, "btnCollageRatio");
                btnCollageRatio.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageRatio)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
        } else if (index == textTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageText = (Button) _$_findCachedViewById(R.id.btnCollageText);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageText, "btnCollageText");
                btnCollageText.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageText)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
        } else if (index == filterTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageFilter = (Button) _$_findCachedViewById(R.id.btnCollageFilter);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageFilter, "btnCollageFilter");
                btnCollageFilter.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageFilter)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }

            //加载滤镜
            ((FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter)).initFilters(filterChangeListener);

            // On release, the progress is mapped by filter type to an intensity and every photo is
            // filtered again on io, with BitmapsAcceptListener taking the result. The mapping
            // matches the cell filter seek bar, and the labels are set through AnimationUtil.
            if (!filterListenerAttached) {
                filterListenerAttached = true;
                // Maps the seek bar progress to the selected filter's intensity and re-renders in the background
                ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int _progress = ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust)).getProgress();
                        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(pbCollage, "pbCollage");
                        pbCollage.setVisibility(View.VISIBLE);
                        final Ref.FloatRef _intensity = new Ref.FloatRef();
                        _intensity.element = 0.0f;
                        FilterBean selectedFilter = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter)).getCurrentFilterBean();
                        if (selectedFilter == null) {
                            ProgressBar pbCollage2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                            Intrinsics.checkExpressionValueIsNotNull(pbCollage2, "pbCollage");
                            pbCollage2.setVisibility(View.GONE);
                        } else {
                            int fxType = selectedFilter.filterType;
                            if (fxType == 102) {
                                AnimationUtil.setProgressText((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);
                                // Progress 30 gives 0.7.
                                _intensity.element = 1.0f - (float) _progress / 100.0f;

                            } else if (fxType == 205) {
                                // Progress 80 gives 0.6. Progress 20 takes the else branch and
                                // gives -0.6, and 50 gives 0.
                                if (_progress > 50) {
                                    _intensity.element = (float) (_progress - 50) / 50.0f;
                                    AnimationUtil.setTextValueAnimated((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress, 50, 2);
                                }else {
                                    _intensity.element = -(50.0f - (float) _progress) / 50.0f;
                                    TextView filterProgress;
                                    int temp1 = AnimationUtil.computeTextValue(filterProgress = (TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress",50,_progress,2);
                                    filterProgress.setText(String.valueOf(-temp1));
                                }

                            } else if (fxType == 304) {
                                _intensity.element = (float)_progress / 100.0f;
                                AnimationUtil.setProgressText((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);
                            } else if (fxType == 206) {
                                if (_progress > 50) {
                                    _intensity.element = (float) (_progress - 50) / 50.0f;
                                    AnimationUtil.setTextValueAnimated((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress, 50, 2);
                                }else {
                                    _intensity.element = -(50.0f - (float) _progress) / 50.0f;
                                    TextView filterProgress;
                                    int temp1 = AnimationUtil.computeTextValue(filterProgress = (TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress",50,_progress,2);
                                    filterProgress.setText(String.valueOf(-temp1));

                                }

                            } else if (fxType == 207) {
                                // Progress 25 gives 1.0, and contrast below uses the same scale.
                                _intensity.element = (float) _progress / 100.0f * 4.0f;
                                AnimationUtil.setProgressText((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);

                            } else if (fxType == 208) {

                                _intensity.element = (float) _progress / 100.0f * 4.0f;
                                AnimationUtil.setProgressText((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);
                            }

                            // The source reads the intensity from the FloatRef.
                            FilterBitmapsOnSubscribe observableOnSubscribe = new FilterBitmapsOnSubscribe<>(CollagePhotoActivity.this, _intensity);

                            new io.reactivex.internal.operators.observable.ObservableCreate<>(observableOnSubscribe).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BitmapsAcceptListener(CollagePhotoActivity.this));

                        }
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        } else if (index == frameTabIndex) {
            // The frame list is rebuilt with frameChangeListener every time the tab opens.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageFrame = (Button) _$_findCachedViewById(R.id.btnCollageFrame);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageFrame, "btnCollageFrame");
                btnCollageFrame.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageFrame)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            //加载边框
            ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).initFrames(frameChangeListener);
        } else if (index == borderTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageBorder = (Button) _$_findCachedViewById(R.id.btnCollageBorder);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageBorder, "btnCollageBorder");
                btnCollageBorder.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageBorder)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            // Both border seek bars get their listeners on the first opening only.
            if (!borderListenerAttached) {
                ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBorderPadding)).setOnSeekBarChangeListener(new PathPaddingSeekListener(this));
                ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBorderCorner)).setOnSeekBarChangeListener(new BorderCornerSeekListener(this));
                borderListenerAttached = true;
            }
        }
        // The animator runs only when animateOut is true. For tabs without their own animator it
        // is the default horizontal slide.
        if (animateOut && animatorShow != null) {
            animatorShow.start();
        }
        // The view is shown after its animation starts, then the container, and selectedIndex is
        // stored last.
        getFooterMenuView(index).setVisibility(View.VISIBLE);
        LinearLayout llFooterSubMenus = (LinearLayout) _$_findCachedViewById(R.id.llFooterSubMenus);
        Intrinsics.checkExpressionValueIsNotNull(llFooterSubMenus, "llFooterSubMenus");
        llFooterSubMenus.setVisibility(View.VISIBLE);
        selectedIndex = index;
    }

    /**
     * Shows or hides the text editor. Showing hides the footer and header. Hiding brings back the
     * header and shows the footer only when the settings panel is closed. The editor's onShow
     * hears each change.
     */
    public final void setTextEditVisible(boolean show) {
        // 8 is View.GONE. It becomes 0 (View.VISIBLE) below only when the settings panel is not
        // open.
        int i = 8;

        if (show) {

            DrawEditTextLayout dlEditTextContainer = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditTextContainer);
            Intrinsics.checkExpressionValueIsNotNull(dlEditTextContainer, "dlEditTextContainer");
            dlEditTextContainer.setVisibility(View.VISIBLE);
            HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter, "hsvCollageFooter");
            hsvCollageFooter.setVisibility(View.GONE);
            RelativeLayout rlHeaderCollage = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderCollage, "rlHeaderCollage");
            rlHeaderCollage.setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditTextContainer)).onShow(true);
            this.isTextEditShowing = true;
        } else {
            DrawEditTextLayout dlEditTextContainer2 = (DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditTextContainer);
            Intrinsics.checkExpressionValueIsNotNull(dlEditTextContainer2, "dlEditTextContainer");
            dlEditTextContainer2.setVisibility(View.GONE);
            HorizontalScrollView hsvCollageFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter2, "hsvCollageFooter");

            // The footer stays hidden while the text setting panel is open
            if (!this.isTextSettingShowing) {
                i = 0;
            }

            hsvCollageFooter2.setVisibility(i);
            RelativeLayout rlHeaderCollage2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderCollage2, "rlHeaderCollage");
            rlHeaderCollage2.setVisibility(View.VISIBLE);
            ((DrawEditTextLayout) _$_findCachedViewById(R.id.dlEditTextContainer)).onShow(false);
            this.isTextEditShowing = false;
        }
    }

    /**
     * Shows or hides the text settings panel and keeps isTextSettingShowing in step. Showing hides
     * the footer line, the footer, the sub-menus and the cell menu, and slides the panel up.
     * Hiding brings back the line and the footer and calls close on the panel.
     */
    public final void setTextSettingVisible(boolean show) {
        if (show) {
            this.isTextSettingShowing = true;
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter, "vLineFooter");
            vLineFooter.setVisibility(View.GONE);
            HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter, "hsvCollageFooter");
            hsvCollageFooter.setVisibility(View.GONE);
            // 1 is Animation.RELATIVE_TO_SELF. A start Y of 1.0 places the panel one of its own
            // heights below its spot, and it slides up over 500 ms.
            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            anim.setDuration(500L);
            TextSettingLayout llCollageTextSetting = (TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting);
            Intrinsics.checkExpressionValueIsNotNull(llCollageTextSetting, "llCollageTextSetting");
            llCollageTextSetting.setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting)).startAnimation(anim);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting)).setVip(AppUtils.isVip());
            hideFooterSubMenus();
            HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooterShapeMenu, "hsvCollageFooterShapeMenu");
            hsvCollageFooterShapeMenu.setVisibility(View.GONE);

        } else {
            this.isTextSettingShowing = false;
            TextSettingLayout llCollageTextSetting2 = (TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting);
            Intrinsics.checkExpressionValueIsNotNull(llCollageTextSetting2, "llCollageTextSetting");
            llCollageTextSetting2.setVisibility(View.GONE);
            View vLineFooter2 = _$_findCachedViewById(R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter2, "vLineFooter");
            vLineFooter2.setVisibility(View.VISIBLE);
            HorizontalScrollView hsvCollageFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter2, "hsvCollageFooter");
            hsvCollageFooter2.setVisibility(View.VISIBLE);
            ((TextSettingLayout) _$_findCachedViewById(R.id.llCollageTextSetting)).close();
        }
    }

    /**
     * The save badge shows only when needsVipSave is true and the user has no VIP.
     */
    public final void updateSaveVipBadge() {
        if (needsVipSave() && !AppUtils.isVip()) {
            ImageView ivSaveNeedVip = (ImageView) _$_findCachedViewById(R.id.ivSaveNeedVip);
            Intrinsics.checkExpressionValueIsNotNull(ivSaveNeedVip, "ivSaveNeedVip");
            ivSaveNeedVip.setVisibility(View.VISIBLE);
        } else {
            ImageView ivSaveNeedVip2 = (ImageView) _$_findCachedViewById(R.id.ivSaveNeedVip);
            Intrinsics.checkExpressionValueIsNotNull(ivSaveNeedVip2, "ivSaveNeedVip");
            ivSaveNeedVip2.setVisibility(View.GONE);
        }
    }

    /**
     * 1 shows the maximum-zoom message and 2 the minimum one. Any other value, including the -1
     * used when there is no view, shows nothing.
     */
    public final void showMatrixLimitMessage(int side) {
        String message = null;
        if (side == 1) {
            message = ResourceUtils.getString(R.string.maxMatrix);
        } else if (side == 2) {
            message = ResourceUtils.getString(R.string.minMatrix);
        }
        if (message != null) {
            AppUtils.show(message);
        }
    }

    // Looks each view up once and caches it by id
    public View _$_findCachedViewById(int i) {
        // The map is created on first use.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result from findViewById is stored too, but get returns null for it, so that id
        // is searched again on the next call.
        if (view == null) {
            view = findViewById(i);
            // Cached views live as long as the activity, so a view replaced at run time would
            // still be returned from here.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * After a VIP purchase: the save badge follows the new state.
     */
    public final void refreshLayout() {
        updateSaveVipBadge();
    }

    /**
     * A background was chosen: a locked one may now need VIP to save.
     */
    public final void onBackgroundChanged() {
        updateSaveVipBadge();
    }

    /**
     * A file of a background package was downloaded: it joins the background list.
     */
    public final void onBackgroundDownloaded(String path, BackgroundPackageInfo info) {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise. BackgroundItemAdder then gets the path and package info.
        runOnUiThread(() -> new BackgroundItemAdder<>(this, path, info).accept(Boolean.TRUE));
    }

    /**
     * A sticker was selected: the text setting panel closes.
     */
    public final void closeOtherPanels() {
        // Only the settings panel closes here. The text editor is left as it is.
        if (isTextSettingShowing) {
            setTextSettingVisible(false);
        }
    }
}
