package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.ui.adapter.CollageData;
import app.ui.adapter.CollageShapeAdapter;
import app.photo.editor.bean.BackgroundPackage;
import app.photo.editor.bean.CollagePhotoBean;
import app.photo.editor.bean.FilterBean;
import app.photo.editor.bean.FrameBean;
import app.photo.editor.bean.FrameDrawItemBean;
import app.ui.dialog.PdfTryDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.photo.editor.feature.collage.CollageIconItem;
import app.filter.FilterManager;
import app.photo.editor.feature.filter.adapter.FilterAdapter;
import app.photo.editor.feature.flare.callback.OnFlareChangedListener;
import app.util.AppUtils;
import app.db.manager.BackgroundPackageManager;
import app.ui.callback.BaseActivity;
import app.photo.editor.ui.BitmapByIdConsumer;
import app.ui.callback.BitmapByIdSource;
import app.photo.editor.ui.DrawItemBitmapConsumer;
import app.photo.editor.ui.DrawItemBitmapSource;
import app.photo.editor.ui.FramePathBitmapConsumer;
import app.photo.editor.ui.FramePathBitmapSource;
import app.util.FileUtils;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage editor screen. It holds the collage view, the footer listeners for layouts, frames,
 * filters and flares, and the rewarded-ad unlock state kept separately for stickers, frames and
 * backgrounds.
 */
public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    public static final Launcher companion = new Launcher(null);
    public CollageView collageView;
    public int currentMode;
    public CollageData backgroundAdapter;
    public boolean isCurrentItemLocked;
    public boolean hasPendingUnlock;
    public UnlockAdsDialog stickerUnlockDialog;
    public RewardedAd stickerRewardedAd;
    public UnlockAdsDialog frameUnlockDialog;
    public RewardedAd frameRewardedAd;
    public boolean isFrameAdLoading;
    public boolean showFrameAdWhenLoaded;
    public UnlockAdsDialog backgroundUnlockDialog;
    public RewardedAd backgroundRewardedAd;
    public boolean backgroundAdLoadFailed;
    public boolean backgroundAdShowing;
    public PdfTryDialog pdfTryDialog;
    public VipPurchaseDialog vipPurchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    public boolean flareAdPending;

    public final float maxBitmapSize;
    public final int pickPhotoRequestCode;
    public final int stickerVipRequestCode;
    public final int frameVipRequestCode;
    public final int backgroundVipRequestCode;
    public final int modeSticker;
    public final int modeFrame;
    public final int fontShopRequestCode;
    public final int paddingBottom;
    public final int borderWidth;
    public final int blurTabIndex;
    public final int backgroundTabIndex;
    public final int minPhotos;
    public final int filterTabIndex;
    public final int defaultColor;
    public final int frameTabIndex;
    public final int borderTabIndex;
    public final int galleryRequestCode;
    public final int adjustTabIndex;
    public final int outputQuality;

    public int selectedIndex = -1;

    public ArrayList<CollagePhotoBean> collagePhotoBeans = new ArrayList<>();

    /**
     * Upper limit on the number of photos in one collage.
     */
    public final int maxPhotoCount = 14;

    /**
     * Updates the collage layout index and whether the current layout counts as locked. VIP users
     * are never locked; for others the flag copies the icon item's own lock, and the save badge is
     * refreshed either way.
     */
    public CollageShapeAdapter.IndexChangeListener collageIndexListener = new CollageShapeAdapter.IndexChangeListener() {
        @Override
        public void onIndexChanged(int index, CollageIconItem iconItem) {
            CollageView collageView = CollagePhotoActivity.this.collageView;
            if (collageView != null) {
                collageView.setCollageIndex(index);
            }
            if (!AppUtils.isVip()) {
                CollagePhotoActivity.this.isCurrentItemLocked = iconItem.locked;
            } else {
                CollagePhotoActivity.this.isCurrentItemLocked = false;
            }
            CollagePhotoActivity.this.updateSaveVipBadge();
        }
    };

    /**
     * Applies the chosen frame. The frame type selects how its bitmap is produced: 0 loads by id,
     * 3 loads from a path or clears the frame, 4 builds draw-item bitmaps, 1 decodes framePath
     * directly, and any other type hands the draw-item bean straight to the view. A null frame is
     * ignored.
     */
    public FrameScrollLayout.Listener frameChangeListener = new FrameScrollLayout.Listener() {
        @Override
        public void onChanged(FrameBean frame) {
            if (frame == null) {
                return;
            }
            int i = frame.frameType;
            if (i == 0) {
                BitmapByIdSource bitmapSource = new BitmapByIdSource<>(frame.frameId);
                // Frames of type 0 and 3 never show the unlock bar; only the other types go
                // through the lock check at the end of this method.
                new ObservableCreate<>(bitmapSource)
                        .subscribeOn(Schedulers.a_4)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BitmapByIdConsumer(CollagePhotoActivity.this));
                ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(false, false);
            } else if (i == 3) {
                // A frame id of -1 on a type 3 frame clears the current frame instead of loading
                // one.
                if (frame.frameId == -1) {
                    // Remove the current frame and free its bitmaps
                    CollageView collageView3 = CollagePhotoActivity.this.collageView;
                    if (collageView3 != null) {
                        Bitmap bitmap = collageView3.frameBitmap;
                        // A bitmap that was already recycled is skipped, so it is not recycled a
                        // second time.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            collageView3.frameBitmap.recycle();
                            collageView3.frameBitmap = null;
                        }
                        FrameDrawItemBean drawItemBean = collageView3.frameDrawItemBean;
                        if (drawItemBean != null) {
                            // A failure while freeing one draw item stops the loop, but the catch
                            // lets the code below still clear the bean.
                            try {
                                List<FrameDrawItemBean.DrawItem> list = drawItemBean.drawItems;
                                if (list != null && list.size() > 0) {
                                    for (FrameDrawItemBean.DrawItem next : collageView3.frameDrawItemBean.drawItems) {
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
                            collageView3.frameDrawItemBean = null;
                        }
                        // postInvalidate rather than invalidate, so the redraw request does not
                        // depend on which thread runs this.
                        collageView3.postInvalidate();
                    }
                } else {
                    String framePath = frame.framePath;
                    FramePathBitmapSource pathSource = new FramePathBitmapSource<>(framePath);
                    new ObservableCreate<>(pathSource)
                            .subscribeOn(Schedulers.a_4)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FramePathBitmapConsumer(CollagePhotoActivity.this));
                }
                ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(false, false);
            } else {
                if (i == 4) {
                    FrameDrawItemBean drawItemBean = frame.frameDrawItemBean;
                    if (drawItemBean.drawItems != null) {
                        DrawItemBitmapSource drawItemSource = new DrawItemBitmapSource<>(drawItemBean);
                        new ObservableCreate<>(drawItemSource)
                                .subscribeOn(Schedulers.a_4)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DrawItemBitmapConsumer(CollagePhotoActivity.this));
                    }
                } else if (i == 1) {
                    ObservableOnSubscribe<Bitmap> bitmapSource = new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> emitter) {
                            // If the file cannot be decoded nothing is emitted, so the frame
                            // already shown stays in place.
                            Bitmap result = BitmapFactory.decodeFile(frame.framePath);
                            if (result != null) {
                                emitter.onNext(result);
                            }
                        }
                    };
                    new ObservableCreate<>(bitmapSource)
                            .subscribeOn(Schedulers.a_4)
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
                    CollageView collageView3 = CollagePhotoActivity.this.collageView;
                    if (collageView3 != null) {
                        collageView3.setFrame(frame.frameDrawItemBean);
                    }
                }
                // The unlock bar shows only when the frame is lockable, the user is not VIP and
                // the frame is not yet unlocked; needsAd picks the ad variant of the bar.
                if (frame.lockable && !AppUtils.isVip() && !frame.unlocked) {
                    ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(true, frame.needsAd);
                } else {
                    ((FrameScrollLayout) CollagePhotoActivity.this._$_findCachedViewById(R.id.footerFrame)).showUnlock(false, false);
                }
            }

            CollagePhotoActivity.this.updateSaveVipBadge();
        }

        @Override
        public void onUnlockClick(FrameBean frame) {
            // Frames that need an ad start loading the rewarded ad before the dialog opens, so it
            // may be ready by the time the user asks for it.
            if (frame != null ? frame.needsAd : false) {
                CollagePhotoActivity.this.loadFrameRewardedAd();

                String message = getString(R.string.watchAdUnlock)
                        + "(" + getString(R.string.freeInOneDay) + ")";

                CollagePhotoActivity.this.frameUnlockDialog = new UnlockAdsDialog(
                        CollagePhotoActivity.this,
                        message,
                        frame != null ? frame.framePath : null,
                        getString(R.string.unlockAdLoading),
                        getString(R.string.retryUnlockAd),
                        new UnlockAdsDialog.UnlockAdsListener() {
                    @Override
                    public void onRequestLoadAds() {
                        ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame))
                                .setCurrentUnlockFrame(frame);
                        // The flag is set first and cleared only when an ad was ready and shown;
                        // if none is ready it stays set, and a new load starts only if none is
                        // already running.
                        showFrameAdWhenLoaded = true;
                        RewardedAd rewardedAd = frameRewardedAd;
                        if (rewardedAd != null) {
                            rewardedAd.show(CollagePhotoActivity.this, frameRewardListener);
                            showFrameAdWhenLoaded = false;
                        } else if (!isFrameAdLoading) {
                            loadFrameRewardedAd();
                        }
                    }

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
                FileUtils fileUtils = FileUtils.INSTANCE;
                String path;
                // A null frame or path becomes an empty path, so getFileName always receives a
                // non-null string.
                if (frame == null || (path = frame.framePath) == null) {
                    path = "";
                }

                String fileName = fileUtils.getFileName(path);

                showPurchaseDialog("collage_frame_vip_" + fileName, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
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
     * Applies one filter to every photo in the collage on a background thread and puts the result
     * back into the view on the main thread.
     */
    public FilterAdapter.OnFilterClickListener filterChangeListener = new FilterAdapter.OnFilterClickListener() {
        @Override
        public void onChange(int index, FilterBean filterBean) {
            FilterScrollLayout footerFilter = (FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter);

            // Tapping the filter that is already selected does nothing, so no filtering work or
            // progress bar is started.
            if (footerFilter.getCurrentSelectIndex() == index) {
                return;
            }

            FilterAdapter adapter = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter)).adapter;
            if (adapter != null) {
                adapter.selectedPosition = index;
                adapter.notifyDataSetChanged();
            }

            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
            // The progress bar is shown here and hidden only in the consumer on the main thread
            // once the filtered bitmaps arrive.
            pbCollage.setVisibility(View.VISIBLE);

            // Adjustable filters other than types 102 and 208 show the adjust panel, seeded from
            // the bean's saved progress; all others hide it.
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

            ObservableOnSubscribe<Bitmap[]> filterSource = new ObservableOnSubscribe<Bitmap[]>() {
                @Override
                public final void subscribe(ObservableEmitter<Bitmap[]> emitter) {
                    // The filter runs on bitmaps from loadCollage, not on the bitmaps the view is
                    // drawing.
                    Bitmap[] loadedBitmaps = loadCollage();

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

                    // The loop bound comes from the view's bitmap count, not from loadedBitmaps.
                    // When the view or its bitmaps are null the count is 0, and an array of nulls
                    // is emitted.
                    for (int i = 0; i < bitmapCount; ++i) {
                        filteredBitmaps[i] = FilterManager.changeFilter(loadedBitmaps[i], filterBean);
                    }

                    emitter.onNext(filteredBitmaps);
                }
            };

            new ObservableCreate<>(filterSource)
                    .subscribeOn(Schedulers.a_4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap[]>() {
                        @Override
                        public void accept(Bitmap[] filteredBitmaps) {
                            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                            pbCollage.setVisibility(View.GONE);

                            if (filteredBitmaps != null) {
                                CollageView collageView = CollagePhotoActivity.this.collageView;
                                if (collageView != null) {
                                    collageView.updateFilterShape(filteredBitmaps);
                                }

                                int count = filteredBitmaps.length;
                                // With a single photo the shape menu is reset after the filter is
                                // applied.
                                if (count == 1) {
                                    resetShapeMenu();
                                }

                                // These bitmaps are recycled once updateFilterShape returns; any
                                // reference to them kept after this point points to a recycled
                                // bitmap.
                                for (int i = 0; i < count; ++i) {
                                    Bitmap bitmap = filteredBitmaps[i];
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                    }
                                }

                                // A whole-collage filter records the same value on every photo
                                // bean.
                                for (CollagePhotoBean collagePhotoBean : collagePhotoBeans) {
                                    collagePhotoBean.value = filterBean.value;
                                }

                                updateSaveVipBadge();
                            }
                        }
                    });
        }
    };

    /**
     * Applies a filter only to the currently selected shape of the collage.
     */
    public FilterAdapter.OnFilterClickListener shapeFilterChangeListener = new FilterAdapter.OnFilterClickListener() {
        @Override
        public void onChange(int position, FilterBean filterBean) {
            // Unlike the whole-collage listener, there is no early return for the position already
            // selected, so tapping it again reapplies the filter.
            FilterAdapter adapter = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter)).adapter;
            if (adapter != null) {
                adapter.selectedPosition = position;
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

            ObservableOnSubscribe<Bitmap> shapeSource = new ObservableOnSubscribe<Bitmap>() {
                @Override
                public final void subscribe(ObservableEmitter<Bitmap> emitter) {
                    CollageView collageView = CollagePhotoActivity.this.collageView;
                    if (collageView != null) {
                        int shapeIndex = collageView.getShapeIndex();
                        // A negative shape index means no shape is selected; nothing is emitted
                        // and the consumer does not run.
                        if (shapeIndex < 0) {
                            return;
                        }

                        Bitmap shapeBitmap = getShapeBitmap(shapeIndex);
                        Bitmap filteredBitmap = FilterManager.changeFilter(shapeBitmap, filterBean);
                        emitter.onNext(filteredBitmap);
                    }
                }
            };

            new ObservableCreate<>(shapeSource)
                    .subscribeOn(Schedulers.a_4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap filteredBitmap) {
                            ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                            pbCollage.setVisibility(View.GONE);

                            if (filteredBitmap != null) {
                                CollageView collageView = CollagePhotoActivity.this.collageView;
                                if (collageView != null) {
                                    collageView.replaceShapeBitmap(filteredBitmap);
                                }

                                CollageView collageView2 = CollagePhotoActivity.this.collageView;
                                if (collageView2 != null) {
                                    // The shape index is read again here on the main thread, and
                                    // only that photo's bean records the filter value.
                                    int shapeIndex = collageView2.getShapeIndex();
                                    CollagePhotoBean collagePhotoBean = collagePhotoBeans.get(shapeIndex);
                                    collagePhotoBean.value = filterBean.value;

                                    updateSaveVipBadge();
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Index 0 turns the flare off; any other index turns it on and resets its alpha control.
     */
    public OnFlareChangedListener flareChangeListener = new OnFlareChangedListener() {
        @Override
        public void onChanged(int i) {
            // Index 0 hides the adjust panel and runs the collage task with both values 0.
            if (i == 0) {
                LinearLayout llFlareCollageAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFlareCollageAdjust);
                llFlareCollageAdjust.setVisibility(View.GONE);
                CollagePhotoActivity.this.runCollageTask(0, 0);
            } else {
                LinearLayout llFlareCollageAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFlareCollageAdjust);
                llFlareCollageAdjust.setVisibility(View.VISIBLE);

                SeekBar sbFlareAlpha = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbFlareAlpha);
                sbFlareAlpha.setProgress(80);
                // The seek bar starts at 80, and 204 is that value scaled from 0–100 to 0–255 (80
                // × 255 / 100).
                CollagePhotoActivity.this.runCollageTask(i, 204);
            }
            FlareScrollLayout footerCollageFlare = (FlareScrollLayout) _$_findCachedViewById(R.id.footerCollageFlare);
            footerCollageFlare.setCurrentIndex(i);
        }
    };

    /**
     * Reward handlers unlock the item, close the matching unlock dialog and drop the ad reference.
     * A rewarded ad can be shown only once, so a new one has to be loaded for the next unlock.
     */
    public final OnUserEarnedRewardListener stickerRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).unlockVipSticker();

            Dialog stickerDialog = stickerUnlockDialog;
            if (stickerDialog != null && stickerDialog.isShowing()) {
                Dialog stickerDialog2 = stickerUnlockDialog;
                if (stickerDialog2 != null) {
                    stickerDialog2.dismiss();
                }
            }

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

            // Unlocking a frame can change whether saving still needs VIP, so the save badge is
            // refreshed.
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

    public final OnUserEarnedRewardListener backgroundRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            CollageData adapter = backgroundAdapter;
            if (adapter != null) {
                int fallbackIndex = 0;
                // The selected package id is searched in both lists. Each list stops at its first
                // match, and the item index passed to notifyItemChanged counts within that list
                // only.
                adapter.pendingLoad = false;
                int packageIndex = 0;

                for (BackgroundPackage pkg : adapter.packageList) {
                    String packageId = pkg.packageId;
                    if (packageId != null) {
                        String selectedId = adapter.selectedPackageId;
                        if (selectedId != null && packageId.equals(selectedId)) {
                            // Unlocking goes through BackgroundPackageManager as well as setting
                            // the in-memory flag.
                            BackgroundPackageManager.getInstance().unlockBgPackage(adapter.selectedPackageId);
                            pkg.unlocked = true;
                            if (adapter.notifyOnChange) {
                                adapter.notifyItemChanged(packageIndex);
                            }
                            break;
                        }
                    }
                    ++packageIndex;
                }

                for (BackgroundPackage pkg : adapter.fallbackPackageList) {
                    String packageId = pkg.packageId;
                    if (packageId != null) {
                        String selectedId = adapter.selectedPackageId;
                        if (selectedId != null && packageId.equals(selectedId)) {
                            BackgroundPackageManager.getInstance().unlockBgPackage(adapter.selectedPackageId);
                            pkg.unlocked = true;
                            if (adapter.notifyOnChange) {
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
            // 8 is View.GONE; the background unlock bar is hidden once the reward is earned.
            rlAdsUnlockBackground.setVisibility(8);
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
     * Request codes 2020 to 2029 are distinct from one another, so each result can be told apart
     * by its code alone.
     */
    public CollagePhotoActivity() {
        maxBitmapSize = 1500.0F;
        pickPhotoRequestCode = 2020;
        stickerVipRequestCode = 2024;
        frameVipRequestCode = 2025;
        backgroundVipRequestCode = 2026;
        modeSticker = 2027;
        modeFrame = 2028;
        fontShopRequestCode = 2029;

        paddingBottom = 1;
        borderWidth = 2;
        blurTabIndex = 3;
        backgroundTabIndex = 4;
        minPhotos = 5;
        filterTabIndex = 6;
        defaultColor = 7;
        frameTabIndex = 8;
        borderTabIndex = 9;
        galleryRequestCode = 101;
        adjustTabIndex = 102;
        outputQuality = 103;
    }

    /**
     * Starts the collage screen for a result, passing the selected photo paths and the freestyle
     * flag as extras.
     */
    public static final class Launcher {
        /**
         * The marker argument is not used; the companion instance passes null.
         */
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * The extra keys here must match the ones the activity reads back from its Intent. The
         * result comes back to the caller under requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean isFreestyle) {
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            intent.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
            intent.putExtra("extra_is_freestyle", isFreestyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
