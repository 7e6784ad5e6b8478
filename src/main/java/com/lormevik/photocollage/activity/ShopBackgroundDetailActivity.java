/*
 * Shows one shop background package: it reads the package record by the id passed in the intent,
 * fills in the name, count and banner, lays out a three-column grid of its backgrounds, and sets
 * the use button from VIP, unlock and download state. The banner comes from the local cache when
 * the file exists and is intact, and from the server otherwise. A locked package can be unlocked
 * with a rewarded ad: a show request sets showAdWhenLoaded, loadRewardAd fetches the ad, and the
 * earned reward stamps the unlock time, refreshes the button, posts an event and plays a simulated
 * progress bar. Download callbacks check each file for damage on an IO thread and handle the
 * result on the main thread.
 */
package com.lormevik.photocollage.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.greendao.BackgroundPackageInfoDao;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;
import com.lormevik.photocollage.widget.CustomGridLayoutManager;

import app.photo.collage.activity.BackgroundDetailLoader;
import app.photo.collage.activity.BackgroundDownloadConsumer;
import app.ui.callback.BackgroundRefreshClickListener;
import app.ui.callback.BaseActivity;
import app.ui.callback.DamagedImageObservable;
import app.photo.collage.activity.ProgressUpdateListener;
import app.ui.callback.ShopDetailRefreshConsumer;
import app.photo.collage.adapter.BackgroundDetailAdapter;
import app.util.AppUtils;
import app.download.listener.DownloadListener;
import app.download.listener.DownloadResultListener;
import unnamed.ShopDetailClickHandler;
import app.timing.TimestampHolder;
import app.storage.paths.StoragePaths;
import app.db.manager.BackgroundPackageManager;
import app.ui.dialog.UnlockAdsDialog;
import app.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public final class ShopBackgroundDetailActivity extends BaseActivity {

    /**
     * Backing list handed to the grid adapter in onCreate; it starts empty.
     */
    public ArrayList<String> backgroundPaths = new ArrayList<>();
    /**
     * Request code for the VIP billing page; onActivityResult matches on it to refresh the button
     * after returning.
     */
    public final int vipRequestCode = 801;
    /**
     * Null until onCreate finds a record for backgroundId; every read below guards against null,
     * so with no record the button logic takes its false branches.
     */
    public BackgroundPackageInfo backgroundInfo;
    /**
     * 0 means the intent carried no id, since 0 is the default given to getLongExtra.
     */
    public long backgroundId;
    /**
     * adLoading blocks a second concurrent load; showAdWhenLoaded records that the user asked for
     * the ad, so onAdLoaded shows it at once instead of only keeping it.
     */
    public boolean adLoading, showAdWhenLoaded;
    /**
     * A loaded ad not yet shown; it is set to null after each show so one ad is used once.
     */
    public RewardedAd rewardedAd;
    /**
     * Dialog shown while waiting for the ad; onAdLoaded auto-shows only while it is visible, and a
     * failed load switches it to retry.
     */
    public UnlockAdsDialog loadingView;
    public BackgroundDetailAdapter backgroundAdapter;
    /**
     * Created lazily on the first lookup in _$_findCachedViewById.
     */
    public HashMap<Integer, View> viewCache;

    //下载背景
    public final DownloadResultListener bannerDownloadListener = new DownloadResultListener() {
        @Override
        public void onFinish(@Nullable String finishPath, @Nullable String packageName,
                             @Nullable String netPath, @Nullable final String path) {
            // The damage check decodes the file on an IO thread; the result is handled on the main
            // thread, where a damaged file is deleted instead of shown and an intact one is loaded
            // into the banner unless the inherited destroyed flag is set.
            Observable.<Boolean>create(emitter -> emitter.onNext(FileUtils.INSTANCE.isDamagedImage(path)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isDamaged -> {
                        if (isDamaged) {
                            FileUtils.INSTANCE.deleteFile(path);
                        } else if (!destroyed) {
                            RequestOptions options = new RequestOptions();
                            // Skipping the memory cache makes Glide read the file at this path
                            // from disk again, not from a bitmap kept in memory under the same
                            // path.
                            options.error(R.drawable.banner_shop_default)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                            Glide.with(ShopBackgroundDetailActivity.this).load(path).apply(options)
                                    .into((ImageView) _$_findCachedViewById(R.id.ivBackgroundBanner));
                        }
                    });
        }

        // A failed banner download leaves the banner as it is.
        @Override
        public void onFail(@Nullable String fail, @Nullable String packageNmae, @Nullable String netPath) {

        }
    };
    //下载背景包
    public final DownloadListener packageDownloadListener = new DownloadListener() {
        @Override
        public void onDownload(@Nullable final String path) {
            // Callbacks can arrive after the user has left; nothing is checked or shown for a
            // finishing activity.
            if (isFinishing()) return;
            if (path != null) {
                // DamagedImageObservable runs on the IO thread, and BackgroundDownloadConsumer
                // gets its result on the main thread along with the path.
                DamagedImageObservable checker = new DamagedImageObservable(path);
                Observable.create(checker)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BackgroundDownloadConsumer(ShopBackgroundDetailActivity.this, path));
            }
        }

        @Override
        public void onFail(@Nullable String fail) {
        }
    };
    //背景下载
    public final DownloadListener backgroundDownloadListener = new DownloadListener() {
        // Same flow as packageDownloadListener: finishing check, null path skipped, damage check
        // on IO, result to BackgroundDownloadConsumer on the main thread.
        @Override
        public void onDownload(@Nullable final String path) {
            if (isFinishing()) return;
            if (path != null) {
                DamagedImageObservable observer = new DamagedImageObservable(path);
                Observable.create(observer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BackgroundDownloadConsumer(ShopBackgroundDetailActivity.this, path));
            }
        }

        @Override
        public void onFail(@Nullable String fail) {
        }
    };

    /**
     * Called by the ad SDK when the user earns the reward.
     */
    public final OnUserEarnedRewardListener rewardedAdListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem p0) {
            //防止dailog先与Reward show出来
            if (loadingView != null && loadingView.isShowing()) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }
            // The shown ad is dropped, so the next request loads a new one.
            rewardedAd = null;
            //点击激励视频后
            if (backgroundInfo != null) {
                // Stamps the start of the 24-hour window that updateUseButton checks; the stamp is
                // set on the in-memory record here.
                backgroundInfo.setUnlockTime(System.currentTimeMillis());
            }
            // With the new unlock time inside the window, the button shows use or download and the
            // play icon is hidden.
            updateUseButton();
            // Posts the package id so subscribers to TimestampHolder can react to the unlock.
            EventBus.getDefault().post(new TimestampHolder(backgroundId));
            showDownloadProgress();
        }
    };

    /**
     * Entry point for showing the ad: with an ad already loaded it is shown and both flag and ad
     * are cleared; with none, a load starts unless one is running, and the flag stays set so
     * onAdLoaded shows the ad once it arrives.
     */
    public static final void _access$showRewardBgAd(ShopBackgroundDetailActivity activity) {
        activity.showAdWhenLoaded = true;
        if (activity.rewardedAd != null) {
            activity.rewardedAd.show(activity, activity.rewardedAdListener);
            activity.rewardedAd = null;
            activity.showAdWhenLoaded = false;
        } else if (!activity.adLoading) {
            activity.loadRewardAd();
        }
    }

    /**
     * Clears the button background and animates a progress bar from 0 to 100;
     * ProgressUpdateListener receives each animated value.
     */
    public final void showDownloadProgress() {
        ((RelativeLayout) _$_findCachedViewById(R.id.rlUseBackgrounds)).setBackgroundColor(0);
        //播放假进度条
        ProgressBar pbBackgrounds = (ProgressBar) _$_findCachedViewById(R.id.pbDownloadBackgrounds);
        pbBackgrounds.setVisibility(View.VISIBLE);
        ProgressBar pbBackground = (ProgressBar) _$_findCachedViewById(R.id.pbDownloadBackgrounds);
        // Reset to 0 so a second unlock replays the bar from the start.
        pbBackground.setProgress(0);
        //模拟数据动画
        ValueAnimator animatorProgress = ValueAnimator.ofInt(0, 100);
        // 3000 ms with accelerate-decelerate easing, so the bar moves slowly at both ends and
        // fastest in the middle.
        animatorProgress.setDuration(3000);
        animatorProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorProgress.addUpdateListener(new ProgressUpdateListener(this));
        animatorProgress.start();
    }

    /**
     * Returns while a load is in flight or an ad is already held, so at most one ad request runs
     * at a time.
     */
    public final void loadRewardAd() {
        if (adLoading) return;
        if (rewardedAd != null) return;
        adLoading = true;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError p0) {
                    // Clearing the flag lets a retry call loadRewardAd again.
                    adLoading = false;
                    // Only a visible loading dialog is switched to its retry state; otherwise the
                    // failure shows nothing.
                    if (loadingView != null && loadingView.isShowing()) {
                        if (loadingView != null) {
                            loadingView.showRetry();
                        }
                    }
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd p0) {
                    // The ad is kept first; it is shown right away only if the dialog is visible
                    // and the user asked for it, otherwise it waits for the next
                    // _$_access$showRewardBgAd call.
                    rewardedAd = p0;
                    if (loadingView != null && loadingView.isShowing() && showAdWhenLoaded) {
                        if (rewardedAd != null) {
                            rewardedAd.show(ShopBackgroundDetailActivity.this, rewardedAdListener);
                            rewardedAd = null;
                        }
                        showAdWhenLoaded = false;
                    }
                    adLoading = false;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the label and icon of the use button. For VIP packages, VIP users get use or download
     * by download state; others get use or download inside 24 hours of an unlock, free download
     * with a play icon after that, or use with a VIP icon when unlocking is not allowed. Other
     * packages go by the allow-buy and download state.
     */
    public final void updateUseButton() {
        boolean vip = AppUtils.isVip();
        if (backgroundInfo != null ? backgroundInfo.getIsNeedVip() : false) {
            if (vip) {
                if (backgroundInfo != null ? backgroundInfo.getIsDownload() : false)
                    ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.use);
                else
                    ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.download);
            } else {
                if (backgroundInfo != null ? backgroundInfo.getIsAllowUnlock() : false) {
                    long nowTime = System.currentTimeMillis();
                    long cnt = nowTime - (backgroundInfo != null ? backgroundInfo.getUnlockTime() : 0);
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms. Unlocked an hour ago gives 3,600,000,
                    // inside the window; an unlock time of 0 gives the current epoch time, far
                    // outside, so the play icon shows.
                    if (cnt < 24 * 60 * 60 * 1000) {
                        //象征性获取
                        if (backgroundInfo != null ? backgroundInfo.getIsDownload() : false)
                            ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.use);
                        else
                            ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.download);
                        ImageView ivUse = (ImageView) _$_findCachedViewById(R.id.ivBgUse);
                        ivUse.setVisibility(View.GONE);
                    } else {
                        ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.freeDownload);
                        ((ImageView) _$_findCachedViewById(R.id.ivBgUse)).setImageResource(R.drawable.ic_play);
                        ImageView ivUse = (ImageView) _$_findCachedViewById(R.id.ivBgUse);
                        ivUse.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.use);
                    ((ImageView) _$_findCachedViewById(R.id.ivBgUse)).setImageResource(R.drawable.ic_vip);
                    ImageView ivUse = (ImageView) _$_findCachedViewById(R.id.ivBgUse);
                    ivUse.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (backgroundInfo != null ? backgroundInfo.getIsAllowBuy() : false) {
                if (vip) {
                    if (backgroundInfo != null ? backgroundInfo.getIsDownload() : false)
                        ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.use);
                    else
                        ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.download);
                } else {
                    // For a purchasable package and a non-VIP user the billing page opens, tagged
                    // with this page as its source; its result comes back in onActivityResult
                    // under vipRequestCode.
                    Intent intent = new Intent(this, BillingVipActivity.class);
                    intent.putExtra("extra_from_page", "shop_bg_detail");
                    startActivityForResult(intent, vipRequestCode);
                }
            } else {
                // Packages that are neither VIP nor purchasable show use once downloaded and free
                // download before.
                if (backgroundInfo != null ? backgroundInfo.getIsDownload() : false)
                    ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.use);
                else
                    ((TextView) _$_findCachedViewById(R.id.tvBackgroundDetailUse)).setText(R.string.freeDownload);
            }
        }
    }

    /**
     * Returns the package id under "result_use_background" with RESULT_OK so the caller can apply
     * it, then closes.
     */
    public final void finishWithResult() {
        Intent backgroundDetailIntent = new Intent();
        backgroundDetailIntent.putExtra("result_use_background", backgroundId);
        setResult(RESULT_OK, backgroundDetailIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The button is refreshed only if the user is VIP after the billing page; otherwise it
        // keeps its current label.
        if (requestCode == vipRequestCode) {
            if (AppUtils.isVip()) {
                updateUseButton();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button and the use area share ShopDetailClickHandler, built with 0 and 1
        // respectively.
        setContentView(R.layout.activity_shop_background_detail);
        ((ImageView) _$_findCachedViewById(R.id.ivBackShopBackgroundDetail))
                .setOnClickListener(new ShopDetailClickHandler(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlUseBackgrounds))
                .setOnClickListener(new ShopDetailClickHandler(1, this));

        ((ImageView) _$_findCachedViewById(R.id.ivSyncShopBgDetail))
                .setOnClickListener(new BackgroundRefreshClickListener(this));

        //显示loading
        ProgressBar pbShopBackgroundDetail = (ProgressBar) _$_findCachedViewById(R.id.pbShopBackgroundDetail);
        // The spinner is shown before the lookup; both failure branches below hide it again.
        pbShopBackgroundDetail.setVisibility(View.VISIBLE);
        //接受传参
        backgroundId = getIntent().getLongExtra("extra_background_pg_id", 0L);
        // No id in the intent: nothing is loaded and only the spinner is hidden.
        if (backgroundId == 0L) {
            //接受传参失败，隐藏loading
            ProgressBar pbShopBackgroundDetail1 = (ProgressBar) _$_findCachedViewById(R.id.pbShopBackgroundDetail);
            pbShopBackgroundDetail1.setVisibility(View.GONE);
        } else {
            BackgroundPackageInfoDao backgroundPackageInfoDao = (BackgroundPackageInfoDao) BackgroundPackageManager.getInstance().dao;
            QueryBuilder<BackgroundPackageInfo> queryBuilder = backgroundPackageInfoDao.queryBuilder();
            queryBuilder.where(BackgroundPackageInfoDao.Properties.Id.eq(backgroundId));
            // unique() gives null when no row has this id, which leads to the else branch.
            backgroundInfo = queryBuilder.unique();
            if (backgroundInfo != null) {
                ((TextView) _$_findCachedViewById(R.id.tvBackgroundPgName)).setText(backgroundInfo != null ? backgroundInfo.getName() : null);
                ((TextView) _$_findCachedViewById(R.id.tvBackgroundCount))
                        .setText(new StringBuilder().append(backgroundInfo != null ? backgroundInfo.getBgSum() : null)
                                .append(' ').append(getString(R.string.backgrounds)).toString());
                // Records whether the local banner was used, so the remote load runs only as a
                // fallback.
                boolean flag = false;
                if ((backgroundInfo != null ? backgroundInfo.getBannerPath() : null) != null) {
                    // The local cache uses the "bgBanner" folder, while the remote fallback uses
                    // the server's "BackgroundBanner" folder with the same file name.
                    final String bannerPath = StoragePaths.getCacheResourcePath("bgBanner" + File.separator
                            + (backgroundInfo != null ? backgroundInfo.getBannerPath() : null), true);
                    // A cached file that exists but fails the damage check is ignored, and the
                    // remote copy is loaded instead.
                    if (FileUtils.INSTANCE.isExist(bannerPath) && !FileUtils.INSTANCE.isDamagedImage(bannerPath)) {//先判断本地
                        RequestOptions options = new RequestOptions();
                        options.error(R.drawable.banner_shop_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                        Glide.with(ShopBackgroundDetailActivity.this).load(bannerPath).apply(options)
                                .into((ImageView) _$_findCachedViewById(R.id.ivBackgroundBanner));
                        flag = true;
                    }
                }
                //后判断远程
                if (!flag) {
                    // The remote load shows the default banner as a placeholder while it fetches.
                    Glide.with(ShopBackgroundDetailActivity.this)
                            .load(StoragePaths.getServerFilePath("BackgroundBanner" + "/"
                                    + (backgroundInfo != null ? backgroundInfo.getBannerPath() : null)))
                            .placeholder(R.drawable.banner_shop_default)
                            .into((ImageView) _$_findCachedViewById(R.id.ivBackgroundBanner));
                }
                // The button is set as soon as the record is known, before the grid content loads.
                updateUseButton();
                //加载滑动背景

                CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3);
                // Three columns scrolling vertically, with item prefetch on for smoother
                // scrolling.
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setItemPrefetchEnabled(true);
                ((RecyclerView) _$_findCachedViewById(R.id.rvBackgroundDetails)).setHasFixedSize(true);
                RecyclerView rvBackgroundDetails = (RecyclerView) _$_findCachedViewById(R.id.rvBackgroundDetails);
                // Nested scrolling is off, so the list does not take part in nested scroll
                // handling.
                rvBackgroundDetails.setNestedScrollingEnabled(false);
                RecyclerView rvBackgroundDetails1 = (RecyclerView) _$_findCachedViewById(R.id.rvBackgroundDetails);
                rvBackgroundDetails1.setLayoutManager(layoutManager);
                // The adapter gets the screen width minus 40 dp and 3 columns; for example 1080 px
                // at density 3 gives 1080 − 120 = 960 px to share across the row.
                backgroundAdapter = new BackgroundDetailAdapter(this, backgroundPaths,
                        AppUtils.getScreenWidth() - AppUtils.dpToPx(40),
                        3);
                RecyclerView rvBackgroundDetails2 = (RecyclerView) _$_findCachedViewById(R.id.rvBackgroundDetails);
                rvBackgroundDetails2.setAdapter(backgroundAdapter);
                // BackgroundDetailLoader runs on an IO thread, and ShopDetailRefreshConsumer
                // handles its result on the main thread.
                Observable.create(new BackgroundDetailLoader(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ShopDetailRefreshConsumer(this));
            } else {
                //未找到背景包，隐藏loading
                ProgressBar pbShopBackgroundDetail1 = (ProgressBar) _$_findCachedViewById(R.id.pbShopBackgroundDetail);
                // No record for this id: the spinner is hidden and the fields stay empty.
                pbShopBackgroundDetail1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A dialog still showing is dismissed and dropped so it does not outlive the
            // activity's window; any error during teardown is ignored.
            if (null != loadingView && (loadingView != null ? loadingView.isShowing() : false)) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                loadingView = null;
            }

        } catch (Exception e) {
        }
    }

    // caches views looked up by id
    public View _$_findCachedViewById(int viewId) {
        // The cache map is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            // A view that is not found is stored as null, which get reads as absent, so it is
            // looked up again on the next call.
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
