/*
 * Shows one sticker package from the shop: its name, sticker count, banner, a grid of stickers and
 * one action button. The package is found by the id passed in the launching intent, and the button
 * label depends on VIP status and the package's unlock rules. The database lookup, banner choice
 * and button state all happen on the main thread in onCreate. The damaged-image checks and the
 * sticker list load run on the io scheduler and report back on the main thread. A rewarded ad can
 * unlock a VIP-only package for a day; the rewardAd, adLoading and rewardPending fields allow one
 * load at a time and let a show be requested before the ad arrives. The earned-reward listener
 * stamps the unlock time, refreshes the button, posts an EventBus event and runs a three-second
 * progress animation, while returnSelectedSticker hands the package id back to the caller.
 */
package com.lormevik.photocollage.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.greendao.StickerPackageInfoDao;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.widget.CustomGridLayoutManager;

import app.ui.callback.DownloadProgressUpdateListener;
import app.ui.callback.ShopStickerDetailClickListener;
import app.ui.callback.StickerListSource;
import app.ui.callback.StickerDetailConsumer;
import app.ui.callback.DamagedImageObservable;
import app.ui.callback.StickerDamageConsumer;
import app.ui.callback.BaseActivity;
import app.ui.adapter.StickerDetailAdapter;
import app.ui.dialog.UnlockAdsDialog;
import app.download.listener.DownloadResultListener;
import app.download.listener.DownloadListener;
import app.timing.TimeoutHolder;
import app.util.FileUtils;
import app.util.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.util.AppUtils;
import app.storage.paths.StoragePaths;
import app.db.manager.BaseDaoManager;
import app.db.manager.StickerPackageManager;
import app.common.AnimationUtil;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.eventbus.EventBus;

import unnamed.StickerDetailClickListener;

public final class ShopStickerDetailActivity extends BaseActivity {
    /**
     * Row loaded in onCreate. It stays null when the id extra is missing or matches no row, and
     * every reader below null-checks it, falling back to false, 0 or 4.
     */
    public StickerPackageInfo stickerPackage;

    /**
     * Whether this dialog is showing decides two things: whether a freshly loaded ad is shown at
     * once, and whether a load failure offers retry. When it is null or hidden, a loaded ad is
     * only kept and a failed load is silent.
     */
    public UnlockAdsDialog loadingDialog;

    /**
     * True from the start of RewardedAd.load until either callback or a thrown exception resets
     * it, so overlapping loads are blocked.
     */
    public boolean adLoading;

    /**
     * Set when a show is requested before an ad is ready, so onAdLoaded can show the ad as soon as
     * it arrives while the dialog is up.
     */
    public boolean rewardPending;

    public StickerDetailAdapter stickerAdapter;

    /**
     * Passed to the sticker adapter in onCreate.
     */
    public ArrayList<String> stickerPaths;

    /**
     * Package id from the intent extra; 0 means none was given.
     */
    public long stickerPgId;

    /**
     * Lazy id-to-View cache used by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    /**
     * Holds at most one loaded ad until it is shown; it is cleared right after each show.
     */
    public RewardedAd rewardAd;

    /**
     * Request code for the VIP billing screen, matched in onActivityResult.
     */
    public final int requestCode;
    public static final int DEFAULT_INDEX;
    /**
     * Download callbacks for sticker and banner files. On success each one runs the damaged-image
     * check off the main thread before the file is used.
     */
    public final DownloadListener stickerDownloadListener;
    public final DownloadResultListener bannerLoadListener;
    public final DownloadListener bannerDownloadListener;
    /**
     * Called by the ad SDK when the user earns the reward; the body is built in the constructor.
     */
    public final OnUserEarnedRewardListener rewardListener;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Entry point for the unlock action. It marks a show as pending, then either shows a cached ad
     * at once and clears both the ad and the pending flag, or starts a load if none is running so
     * that onAdLoaded can show it. If a load is already running, the pending flag alone carries
     * the request.
     */
    public static final void _access$showRewardStickerAd(ShopStickerDetailActivity activity) {
        activity.rewardPending = true;
        RewardedAd ad = activity.rewardAd;
        if (ad != null) {
            ad.show(activity, activity.rewardListener);
            activity.rewardAd = null;
            activity.rewardPending = false;
        } else if (!activity.adLoading) {
            activity.loadRewardAd();
        }
    }

    /**
     * Starts at most one rewarded-ad load. It returns at once if a load is in flight or an ad is
     * already cached.
     */
    public final void loadRewardAd() {
        if (adLoading || rewardAd != null) {
            return;
        }
        // Set before the call so that a second request during loading is rejected by the guard
        // above.
        adLoading = true;
        try {
            // The load is asynchronous, and its outcome arrives later through one of the two
            // callbacks below.
            RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest(new AdRequest.Builder()), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    if (error == null) {
                        Intrinsics.checkNotNullParameter(null, "p0");
                        throw null;
                    }
                    // The flag is cleared first so that the retry path can call loadRewardAd
                    // again.
                    ShopStickerDetailActivity.this.adLoading = false;
                    Dialog dialog = ShopStickerDetailActivity.this.loadingDialog;
                    // Retry is offered only while the dialog is visible; otherwise the failure is
                    // silent and the next request starts a fresh load.
                    if (dialog == null || !dialog.isShowing()) {
                        return;
                    }
                    UnlockAdsDialog dialog1 = ShopStickerDetailActivity.this.loadingDialog;
                    if (dialog1 != null) {
                        dialog1.showRetry();
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    if (rewardedAd == null) {
                        Intrinsics.checkNotNullParameter(null, "p0");
                        throw null;
                    }
                    // The ad is cached even when nothing is pending, so a later request shows it
                    // without loading again.
                    ShopStickerDetailActivity.this.rewardAd = rewardedAd;
                    Dialog dialog = ShopStickerDetailActivity.this.loadingDialog;
                    // The ad is shown at once only while the dialog is up and a request is
                    // pending. The pending flag is then cleared whether or not a show happened.
                    if (dialog != null && dialog.isShowing()) {
                        ShopStickerDetailActivity activity = ShopStickerDetailActivity.this;
                        if (activity.rewardPending) {
                            if (activity.rewardAd != null) {
                                ShopStickerDetailActivity activity1 = ShopStickerDetailActivity.this;
                                RewardedAd rewardAd = activity1.rewardAd;
                                if (rewardAd != null) {
                                    rewardAd.show(activity1, activity1.rewardListener);
                                    activity1.rewardAd = null;
                                }
                            }
                            ShopStickerDetailActivity.this.rewardPending = false;
                        }
                    }
                    // Reset last, after any show, so adLoading stays true across the show call.
                    ShopStickerDetailActivity.this.adLoading = false;
                }
            });
        } catch (Exception unused) {
            // A synchronous failure from load resets the flag so a later request can try again.
            adLoading = false;
        }
    }

    /**
     * Builds the listeners once per activity; each inner callback reaches activity state through
     * ShopStickerDetailActivity.this.
     */
    public ShopStickerDetailActivity() {
        this.requestCode = 601;
        this.stickerPaths = new ArrayList<>();
        this.stickerDownloadListener = new DownloadListener() {
            @Override
            public void onDownload(final String result) {
                // The inherited destroyed flag drops callbacks that arrive after the activity is
                // gone.
                if (ShopStickerDetailActivity.this.destroyed) {
                    return;
                }
                if (result != null) {
                    // The damaged check reads the file on the io scheduler, and
                    // StickerDamageConsumer receives the verdict together with the path on the
                    // main thread.
                    DamagedImageObservable source = new DamagedImageObservable(result);
                    final ShopStickerDetailActivity shopStickerDetailActivity = ShopStickerDetailActivity.this;
                    new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StickerDamageConsumer(shopStickerDetailActivity, result));
                }
            }

            // Already-present and failed downloads are ignored by this listener.
            @Override
            public void onExist(String str) {
            }

            @Override
            public void onFail(String str) {
            }
        };
        // Callback for a finished banner fetch, given name, url, level and local path; only the
        // path is used.
        this.bannerLoadListener = new DownloadResultListener() {
            @Override
            public void onFinish(String name, String url, String level, final String path) {
                // Runs the same damaged check on the finished banner file, but handles the result
                // inline.
                DamagedImageObservable check = new DamagedImageObservable(path);
                new ObservableCreate<>(check).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // The emitted Boolean is true when the file at path is damaged.
                        Boolean isDamaged = (Boolean) o;
                        Intrinsics.checkExpressionValueIsNotNull(isDamaged, "isDamaged");
                        // A damaged file is deleted whether or not the activity is still alive. An
                        // intact file is shown only while the activity is alive.
                        if (isDamaged) {
                            FileUtils.INSTANCE.deleteFile(path);
                        } else if (!ShopStickerDetailActivity.this.destroyed) {
                            // Falls back to the default banner drawable on error. Skipping the
                            // memory cache means the file is decoded again on each load rather
                            // than reused from memory.
                            BaseRequestOptions<RequestOptions> apply = new RequestOptions().error(R.drawable.banner_shop_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                            Intrinsics.checkExpressionValueIsNotNull(Glide.with(ShopStickerDetailActivity.this).load(path).apply(apply).into((ImageView) ShopStickerDetailActivity.this._$_findCachedViewById(R.id.ivStickerBanner)), "Glide.with(this@ShopStic…ns).into(ivStickerBanner)");
                        }
                    }
                });
            }

            // Failed banner fetches are ignored, which leaves whatever image or placeholder is
            // already shown.
            @Override
            public void onFail(String str, String str2, String str3) {
            }
        };
        // Handles downloads the same way as stickerDownloadListener, also routing the result to
        // StickerDamageConsumer.
        this.bannerDownloadListener = new DownloadListener() {
            @Override
            public void onDownload(final String result) {
                if (ShopStickerDetailActivity.this.destroyed) {
                    return;
                }
                if (result != null) {
                    DamagedImageObservable source = new DamagedImageObservable(result);
                    final ShopStickerDetailActivity shopStickerDetailActivity = ShopStickerDetailActivity.this;
                    new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StickerDamageConsumer(shopStickerDetailActivity, result));
                }
            }

            @Override
            public void onExist(String str) {
            }

            @Override
            public void onFail(String str) {
            }
        };
        rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Reward flow: close the dialog, drop the used ad, stamp the unlock time, refresh
                // the button, notify EventBus subscribers, then run the progress animation.
                if (rewardItem == null) {
                    Intrinsics.checkNotNullParameter(null, "p0");
                    throw null;
                }
                Dialog dialog = ShopStickerDetailActivity.this.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    Dialog dialog1 = ShopStickerDetailActivity.this.loadingDialog;
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                }
                // Dropping the used ad means the next unlock request has to load a new one.
                ShopStickerDetailActivity.this.rewardAd = null;
                StickerPackageInfo stickerPackageInfo = ShopStickerDetailActivity.this.stickerPackage;
                if (stickerPackageInfo != null) {
                    // The 24-hour unlock window in updateUseButton is measured from this
                    // timestamp, so it must be set before updateUseButton runs below.
                    stickerPackageInfo.setUnlockTime(System.currentTimeMillis());
                }
                ShopStickerDetailActivity.this.updateUseButton();
                // TimeoutHolder carries the package id to EventBus subscribers.
                EventBus.getDefault().post(new TimeoutHolder(ShopStickerDetailActivity.this.stickerPgId));
                ShopStickerDetailActivity.this.startProgressAnimation();
            }
        };
    }

    /**
     * Sets the action label and icon from VIP status, isNeedVip, isAllowUnlock or isAllowBuy, and
     * isDownload. With a null package every getter reads as false, so it lands on the free branch
     * and shows freeDownload. For a VIP-only package, a non-VIP user with unlock rights sees use
     * or download inside the 24-hour window, and freeDownload with the play icon outside it.
     * Without unlock rights the label is use with the VIP icon.
     */
    public final void updateUseButton() {
        boolean isVip = AppUtils.isVip();
        StickerPackageInfo stickerPackageInfo = this.stickerPackage;

        if (stickerPackageInfo != null ? stickerPackageInfo.getIsNeedVip() : false) {
            if (isVip) {
                StickerPackageInfo stickerPackageInfo2 = this.stickerPackage;
                // VIP user on a VIP-only package: the label is use once the package is downloaded,
                // and download before that.
                if (stickerPackageInfo2 != null ? stickerPackageInfo2.getIsDownload() : false) {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.download);
                }
            } else {
                StickerPackageInfo stickerPackageInfo3 = this.stickerPackage;
                if (stickerPackageInfo3 != null ? stickerPackageInfo3.getIsAllowUnlock() : false) {
                    StickerPackageInfo stickerPackageInfo4 = this.stickerPackage;
                    // Worked example: an unlock 2 hours ago gives 7,200,000 ms, which is below
                    // 86,400,000, so the package counts as unlocked. An unlock time of 0, or a
                    // null package, gives the whole current epoch time and fails the test.
                    long currentTimeMillis = System.currentTimeMillis() - (stickerPackageInfo4 != null ? stickerPackageInfo4.getUnlockTime() : 0L);
                    // unlocked by a reward ad within the last 24 hours
                    if (currentTimeMillis < 86400000) {

                        StickerPackageInfo stickerPackageInfo5 = this.stickerPackage;
                        if (stickerPackageInfo5 != null ? stickerPackageInfo5.getIsDownload() : false) {
                            ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                        } else {
                            ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.download);
                        }
                        // Inside the window neither the play icon nor the VIP icon is shown.
                        ImageView ivUseIcon = (ImageView) _$_findCachedViewById(R.id.ivUseIcon);
                        Intrinsics.checkExpressionValueIsNotNull(ivUseIcon, "ivUseIcon");
                        ivUseIcon.setVisibility(View.GONE);
                    } else {
                        ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.freeDownload);
                        ((ImageView) _$_findCachedViewById(R.id.ivUseIcon)).setImageResource(R.drawable.ic_play);
                        ImageView ivUseIcon2 = (ImageView) _$_findCachedViewById(R.id.ivUseIcon);
                        Intrinsics.checkExpressionValueIsNotNull(ivUseIcon2, "ivUseIcon");
                        ivUseIcon2.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                    ((ImageView) _$_findCachedViewById(R.id.ivUseIcon)).setImageResource(R.drawable.ic_vip);
                    ImageView ivUseIcon3 = (ImageView) _$_findCachedViewById(R.id.ivUseIcon);
                    Intrinsics.checkExpressionValueIsNotNull(ivUseIcon3, "ivUseIcon");
                    ivUseIcon3.setVisibility(View.VISIBLE);
                }
            }
        } else {
            StickerPackageInfo stickerPackageInfo6 = this.stickerPackage;
            // isAllowBuy is checked only when the package is not VIP-only.
            if (stickerPackageInfo6 != null ? stickerPackageInfo6.getIsAllowBuy() : false) {
                if (isVip) {
                    StickerPackageInfo stickerPackageInfo7 = this.stickerPackage;
                    if (stickerPackageInfo7 != null ? stickerPackageInfo7.getIsDownload() : false) {
                        ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                    } else {
                        ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.download);
                    }
                } else {
                    // A non-VIP user on a buyable package is sent to the billing screen with a
                    // source tag, and the label is left unchanged. onActivityResult refreshes it
                    // if the user comes back as VIP.
                    int i2 = this.requestCode;
                    Intent intent = new Intent(this, BillingVipActivity.class);
                    intent.putExtra("extra_from_page", "shop_sticker_detail");
                    startActivityForResult(intent, i2);
                }
            } else {
                // Free package: the label is use once downloaded, and freeDownload before that.
                StickerPackageInfo stickerPackageInfo8 = this.stickerPackage;
                if (stickerPackageInfo8 != null ? stickerPackageInfo8.getIsDownload() : false) {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.use);
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvStickerDetailUse)).setText(R.string.freeDownload);
                }
            }
        }
    }

    /**
     * Makes the button background transparent, shows the download bar at 0, and animates from 0 to
     * 100 over 3000 ms with ease-in-out timing. DownloadProgressUpdateListener receives each
     * animated value.
     */
    public final void startProgressAnimation() {
        ((RelativeLayout) _$_findCachedViewById(R.id.rlUseStickers)).setBackgroundColor(0);
        ProgressBar pbDownloadStickers = (ProgressBar) _$_findCachedViewById(R.id.pbDownloadStickers);
        Intrinsics.checkExpressionValueIsNotNull(pbDownloadStickers, "pbDownloadStickers");
        pbDownloadStickers.setVisibility(View.VISIBLE);
        ProgressBar pbDownloadStickers2 = (ProgressBar) _$_findCachedViewById(R.id.pbDownloadStickers);
        Intrinsics.checkExpressionValueIsNotNull(pbDownloadStickers2, "pbDownloadStickers");
        pbDownloadStickers2.setProgress(0);
        ValueAnimator animatorProgress = ValueAnimator.ofInt(0, 100);
        Intrinsics.checkExpressionValueIsNotNull(animatorProgress, "animatorProgress");
        animatorProgress.setDuration(3000L);
        animatorProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorProgress.addUpdateListener(new DownloadProgressUpdateListener(this));
        animatorProgress.start();
    }

    /**
     * Returns the package id to the caller under result_use_sticker with RESULT_OK, then closes
     * the screen.
     */
    public final void returnSelectedSticker() {
        Intent data = new Intent();
        data.putExtra("result_use_sticker", this.stickerPgId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the billing request refreshes the button, and only if the user is VIP afterwards; a
        // cancelled or failed purchase leaves the label as it was.
        if (requestCode == this.requestCode && AppUtils.isVip()) {

            updateUseButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sticker_detail);
        ((ImageView) _$_findCachedViewById(R.id.ivBackShopStickerDetail)).setOnClickListener(new StickerDetailClickListener(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlUseStickers)).setOnClickListener(new StickerDetailClickListener(1, this));
        ((ImageView) _$_findCachedViewById(R.id.ivSyncShopStickerDetail)).setOnClickListener(new ShopStickerDetailClickListener(this));
        // The loading spinner is hidden on each early return below. The click listeners above are
        // already attached at that point, so the back button still works.
        ProgressBar pbShopStickerDetail = (ProgressBar) _$_findCachedViewById(R.id.pbShopStickerDetail);
        Intrinsics.checkExpressionValueIsNotNull(pbShopStickerDetail, "pbShopStickerDetail");
        pbShopStickerDetail.setVisibility(View.VISIBLE);
        // A missing extra reads as 0, which is treated as no package.
        this.stickerPgId = getIntent().getLongExtra("extra_sticker_pg_id", 0L);
        if (this.stickerPgId == 0) {
            ProgressBar pbShopStickerDetail2 = (ProgressBar) _$_findCachedViewById(R.id.pbShopStickerDetail);
            Intrinsics.checkExpressionValueIsNotNull(pbShopStickerDetail2, "pbShopStickerDetail");
            pbShopStickerDetail2.setVisibility(View.GONE);
            return;
        }
        BaseDaoManager instance = StickerPackageManager.getInstance();
        long pgId = this.stickerPgId;
        StickerPackageInfoDao stickerPackageDao = (StickerPackageInfoDao) instance.dao;
        // Throws NullPointerException if the manager holds no DAO.
        Objects.requireNonNull(stickerPackageDao);
        QueryBuilder<StickerPackageInfo> stickerPackageQueryBuilder = stickerPackageDao.queryBuilder();
        stickerPackageQueryBuilder.where(StickerPackageInfoDao.Properties.Id.eq(pgId));
        // greenDAO's unique() returns null when no row matches the id and throws if more than one
        // row does.
        this.stickerPackage = (StickerPackageInfo) stickerPackageQueryBuilder.unique();
        if (this.stickerPackage == null) {
            ProgressBar pbShopStickerDetail3 = (ProgressBar) _$_findCachedViewById(R.id.pbShopStickerDetail);
            Intrinsics.checkExpressionValueIsNotNull(pbShopStickerDetail3, "pbShopStickerDetail");
            pbShopStickerDetail3.setVisibility(View.GONE);
            return;
        }
        TextView tvStickerPgName = (TextView) _$_findCachedViewById(R.id.tvStickerPgName);
        StickerPackageInfo stickerPackageInfo2 = this.stickerPackage;
        tvStickerPgName.setText(stickerPackageInfo2 != null ? stickerPackageInfo2.getName() : null);

        TextView tvStickerCount = (TextView) _$_findCachedViewById(R.id.tvStickerCount);
        StringBuilder builder = new StringBuilder();
        StickerPackageInfo stickerPackageInfo3 = this.stickerPackage;
        // The package is non-null past the check above, so the text is the count, a space and the
        // localized stickers string, for example 24 followed by that word.
        builder.append(stickerPackageInfo3 != null ? Integer.valueOf(stickerPackageInfo3.getStickerSum()) : null);
        builder.append(' ');
        builder.append(getString(R.string.stickers));
        tvStickerCount.setText(builder.toString());

        // White is the fallback. A missing or malformed color string makes parseColor throw, and
        // the empty catch keeps white.
        int parseColor = ResourceUtils.getColor(R.color.white);
        try {
            StickerPackageInfo stickerPackageInfo4 = this.stickerPackage;
            parseColor = Color.parseColor(stickerPackageInfo4 != null ? stickerPackageInfo4.getBackgroundColor() : null);
        } catch (Exception ignored) { }

        ((RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails)).setBackgroundColor(parseColor);
        StickerPackageInfo stickerPackageInfo5 = this.stickerPackage;
        RequestBuilder<Drawable> placeholder;
        boolean showedBg = false;
        // The banner comes from the cached file when it exists and decodes cleanly; otherwise the
        // server copy under StickerBanner is loaded with a placeholder.
        if ((stickerPackageInfo5 != null ? stickerPackageInfo5.getBannerPath() : null) != null) {
            StringBuilder builder2 = AnimationUtil.builder("stickerBanner").append(File.separator);
            StickerPackageInfo stickerPackageInfo6 = this.stickerPackage;
            String cacheResourcePath = StoragePaths.getCacheResourcePath(builder2.append(stickerPackageInfo6 != null ? stickerPackageInfo6.getBannerPath() : null).toString(), true);
            FileUtils fileUtils = FileUtils.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(cacheResourcePath, "bannerPath");
            // Both checks read the file on the main thread here, unlike the download listeners,
            // which check it off the main thread.
            if (fileUtils.isExist(cacheResourcePath) && !fileUtils.isDamagedImage(cacheResourcePath)) {
                // Same options as the banner download path: the default banner on error and no
                // memory cache.
                BaseRequestOptions<RequestOptions> apply = new RequestOptions().error(R.drawable.banner_shop_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
                // sets the cached banner path as the request model
                requestBuilder = requestBuilder.load(cacheResourcePath);
                requestBuilder.apply(apply).into((ImageView) _$_findCachedViewById(R.id.ivStickerBanner));
                // Records that the cached file was used, so the server fallback below is skipped.
                showedBg = true;
            }
        }

        if (!showedBg) {
            StickerPackageInfo bannerPackage = this.stickerPackage;
            String imagePath = StoragePaths.getServerFilePath("StickerBanner/" + (bannerPackage != null ? bannerPackage.getBannerPath() : null));
            // The placeholder stays visible until the remote image arrives; no error drawable is
            // set on this path.
            placeholder = (RequestBuilder<Drawable>) Glide.with(this).load(imagePath).placeholder(R.drawable.banner_shop_default);
            placeholder.into((ImageView) _$_findCachedViewById(R.id.ivStickerBanner));
        }

        // Button state is set from the row just read, before the sticker list loads.
        updateUseButton();
        StickerPackageInfo stickerPackageInfo7 = this.stickerPackage;
        // The grid span comes from getColumnInShop. The fallback of 4 applies only to a null
        // package, which returns early above and never reaches this line.
        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(this, stickerPackageInfo7 != null ? stickerPackageInfo7.getColumnInShop() : 4);
        customGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        customGridLayoutManager.setSmoothScrollbarEnabled(true);
        customGridLayoutManager.setItemPrefetchEnabled(true);
        ((RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails)).setHasFixedSize(true);
        RecyclerView rvStickerDetails = (RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails);
        Intrinsics.checkExpressionValueIsNotNull(rvStickerDetails, "rvStickerDetails");
        rvStickerDetails.setNestedScrollingEnabled(false);
        RecyclerView rvStickerDetails2 = (RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails);
        Intrinsics.checkExpressionValueIsNotNull(rvStickerDetails2, "rvStickerDetails");
        rvStickerDetails2.setLayoutManager(customGridLayoutManager);
        StickerPackageInfo stickerPackageInfo8 = this.stickerPackage;
        // The adapter gets the same column count as the grid and the usable width, which is screen
        // width less 40 dp. For example, on a 1080 px screen where 40 dp is 120 px, that width is
        // 960 px.
        this.stickerAdapter = new StickerDetailAdapter(this, this.stickerPaths, AppUtils.getScreenWidth() - AppUtils.dpToPx(40), stickerPackageInfo8 != null ? stickerPackageInfo8.getColumnInShop() : 4);
        RecyclerView rvStickerDetails3 = (RecyclerView) _$_findCachedViewById(R.id.rvStickerDetails);
        Intrinsics.checkExpressionValueIsNotNull(rvStickerDetails3, "rvStickerDetails");
        rvStickerDetails3.setAdapter(this.stickerAdapter);

        StickerListSource loader = new StickerListSource<>(this);
        // Loads the sticker list on the io scheduler and delivers it to StickerDetailConsumer on
        // the main thread, after the adapter above is already attached.
        new ObservableCreate<>(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StickerDetailConsumer(this));
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed only if it is still showing, and its reference is dropped; any
        // exception from this is swallowed.
        super.onDestroy();
        try {
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                if (dialog != null ? dialog.isShowing() : false) {
                    Dialog dialog2 = this.loadingDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    this.loadingDialog = null;
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Looks up each view once and caches it by id. A null result is stored too, but it reads back
     * as a miss, so it is looked up again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View findViewById = (View) this._$_findViewCache.get(i);
        if (findViewById == null) {
            findViewById = findViewById(i);
            this._$_findViewCache.put(i, findViewById);
        }
        return findViewById;
    }
}
