/*
 * Shows frame templates in seven category pages: a horizontal title strip above a swipeable pager,
 * where each page is a FrameLoader that reports taps back through frameSelectListener. A tapped
 * frame either opens FrameEditActivity or, when it is VIP-only and still locked, opens an
 * ad-unlock dialog or a purchase dialog. The fields rewardedAd, isAdLoading, showAdWhenLoaded and
 * pendingFrameBean are shared by loadRewardedAd, the unlock dialog's listener and adRewardListener
 * to coordinate one rewarded ad at a time. After an earned reward or a purchase that leaves the
 * user VIP, the loaders are told to refresh their lock state. onCreate must run first, since it
 * builds the loaders and hands them frameSelectListener.
 */
package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.model.CollageConfig;
import com.lormevik.photocollage.widget.ScrollViewPager;

import app.ui.callback.BaseActivity;
import app.ui.callback.FramePageChangeListener;
import app.ui.callback.FrameSelectPurchaseListener;
import app.ui.callback.FrameSelectClickListener2;
import app.ui.callback.RefreshTipRunnable;
import app.ui.adapter.TitleAdapter;
import app.photo.collage.bean.FrameBean;
import app.util.AppUtils;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.photo.collage.fragment.FestivalFrameLoader;
import app.photo.collage.fragment.FrameLoader;
import app.photo.collage.fragment.LocalFrameLoader;
import app.photo.collage.fragment.LoveFrameLoader;
import app.photo.collage.fragment.OtherFrameLoader;
import app.photo.collage.fragment.PosterFrameLoader;
import app.photo.collage.fragment.SocialFrameLoader;
import app.photo.collage.fragment.TravelFrameLoader;
import app.db.manager.BaseDaoManager;
import app.db.manager.AppSettings;
import app.db.manager.PhotoFramePackageManager;
import app.util.FileUtils;
import app.util.ResourceUtils;
import app.photo.collage.view.pager.FramePagerAdapter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one loader reference per category so the reward and purchase paths can reach every page
 * directly.
 */
public final class FrameSelectActivity extends BaseActivity {
    public static final int defaultTitleIndex = 0;
    /**
     * Request code passed to BillingVipActivity.start and matched again in onActivityResult.
     */
    public final int vipRequestCode = 201;
    /**
     * Pager pages, added in the same order as the titles: 0 local, 1 love, 2 travel, 3 poster, 4
     * social, 5 festival, 6 other; adRewardListener's switch relies on this order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The current ad-unlock dialog; the load callbacks act on it only while it is showing.
     */
    public UnlockAdsDialog unlockDialog;
    public FramePagerAdapter pagerAdapter;
    public TitleAdapter titleAdapter;
    public int selectedTitleIndex;
    public FrameLoader localFragment;
    public FrameLoader loveFragment;
    public FrameLoader travelFragment;
    public FrameLoader posterFragment;
    public FrameLoader socialFragment;
    public FrameLoader festivalFragment;
    public FrameLoader otherFragment;
    public VipPurchaseDialog vipDialog;
    public PurchaseSuccessDialog pendingDialog;
    /**
     * True from the start of a load until its success or failure callback; it keeps loadRewardedAd
     * from starting a second load.
     */
    public boolean isAdLoading;
    /**
     * Set when the user asked to watch an ad that was not ready yet, so onAdLoaded shows it as
     * soon as it arrives.
     */
    public boolean showAdWhenLoaded;
    /**
     * Frame that the most recent ad request is meant to unlock; read by adRewardListener when the
     * reward is earned.
     */
    public FrameBean pendingFrameBean;
    /**
     * A loaded ad not yet shown; set back to null whenever it is shown, so the next request loads
     * a fresh one.
     */
    public RewardedAd rewardedAd;
    /**
     * View lookups keyed by resource id, filled lazily by _$_findCachedViewById.
     */
    public HashMap<Integer, View> _$_findViewCache;

    /**
     * Given to every loader through initParams in onCreate; onAsyncSuccess does nothing here.
     */
    public final FrameLoader.FrameSelectListener frameSelectListener = new FrameLoader.FrameSelectListener() {
        @Override
        public void onAsyncSuccess() {
        }

        @Override
        public void onSelect(FrameBean frameBean) {
            // A null pick is ignored.
            if (frameBean == null) {
                return;
            }
            // A locked VIP frame is unlocked either by a rewarded ad or by a purchase
            if (frameBean.vipOnly && !AppUtils.isVip() && !frameBean.unlocked) {
                // Only frames that are VIP-only, with the user not VIP and the frame not unlocked,
                // reach here; isAdFree picks the ad path, otherwise the purchase dialog is shown.
                // For example a VIP-only frame with isAdFree false goes straight to
                // VipPurchaseDialog.
                if (frameBean.isAdFree) {
                    // Starts preloading while the dialog opens so the ad may be ready by the time
                    // the user taps; the call returns at once if a load is running or an ad is
                    // already held.
                    loadRewardedAd();
                    // Dialog title is the watch-ad text followed by the one-day text in
                    // parentheses.
                    String title = FrameSelectActivity.this.getString(R.string.watchAdUnlock) + "(" + FrameSelectActivity.this.getString(R.string.freeInOneDay) + ")";
                    FrameSelectActivity activity = FrameSelectActivity.this;
                    UnlockAdsDialog.UnlockAdsListener unlockAdsListener = new UnlockAdsDialog.UnlockAdsListener() {
                        @Override
                        public void onVipClick() {
                            FileUtils fileUtils = FileUtils.INSTANCE;
                            FrameBean bean = frameBean;
                            String fileName = fileUtils.getFileName(bean != null ? bean.packagePath : null);
                            FrameSelectActivity selectActivity = FrameSelectActivity.this;
                            // The VIP button goes to the billing screen tagged "Shop_Frame_" plus
                            // the package file name; its result returns through onActivityResult
                            // with vipRequestCode.
                            BillingVipActivity.start(selectActivity, selectActivity.vipRequestCode, "Shop_Frame_" + fileName);
                        }

                        @Override
                        public void onRequestLoadAds() {
                            // The frame and flag are recorded before checking for an ad, so if
                            // none is ready the pending load's onAdLoaded can still show it for
                            // this frame.
                            pendingFrameBean = frameBean;
                            showAdWhenLoaded = true;
                            RewardedAd ad = rewardedAd;
                            if (ad != null) {
                                // Ad ready: show it now, drop the reference so it is not shown
                                // twice, and clear the flag so onAdLoaded will not show another.
                                ad.show(FrameSelectActivity.this, adRewardListener);
                                rewardedAd = null;
                                showAdWhenLoaded = false;
                            } else if (!isAdLoading) {
                                // If a load is already running, nothing is started here; that
                                // load's onAdLoaded shows the ad because showAdWhenLoaded is set.
                                loadRewardedAd();
                            }
                        }
                    };
                    // Stored in unlockDialog so the load callbacks can switch it to its retry
                    // state or dismiss it.
                    UnlockAdsDialog dialog = new UnlockAdsDialog(activity, title, frameBean.packagePath, activity.getString(R.string.unlockAdLoading), FrameSelectActivity.this.getString(R.string.retryUnlockAd), unlockAdsListener);
                    unlockDialog = dialog;
                    dialog.show();
                } else {
                    String fileName = FileUtils.INSTANCE.getFileName(frameBean.packagePath);
                    // Purchase source tag is "Frame_Vip_" plus the package file name.
                    String title = "Frame_Vip_" + fileName;
                    FrameSelectActivity activity = FrameSelectActivity.this;
                    VipPurchaseDialog.PurchaseSuccessDoneListener successListener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            // Every loader that exists refreshes its VIP status after a successful
                            // purchase, the same refresh onActivityResult performs.
                            if (localFragment != null) {
                                localFragment.undateVipStatus();
                            }
                            if (loveFragment != null) {
                                loveFragment.undateVipStatus();
                            }
                            if (travelFragment != null) {
                                travelFragment.undateVipStatus();
                            }
                            if (posterFragment != null) {
                                posterFragment.undateVipStatus();
                            }
                            if (socialFragment != null) {
                                socialFragment.undateVipStatus();
                            }
                            if (festivalFragment != null) {
                                festivalFragment.undateVipStatus();
                            }
                            if (otherFragment != null) {
                                otherFragment.undateVipStatus();
                            }
                        }
                    };
                    vipDialog = new VipPurchaseDialog(activity, new FrameSelectPurchaseListener(activity, successListener), title);
                    VipPurchaseDialog dialog = vipDialog;
                    dialog.show();
                }
            } else {
                // VIP users, unlocked frames and free frames all take this path to the editor.
                Activity activity = FrameSelectActivity.this;
                String filePath = frameBean.packagePath;
                // Type 1 frames need their package on disk; an empty path or a missing file shows
                // a retry toast and stops. Other types skip this check.
                if (frameBean.type == 1) {
                    if (TextUtils.isEmpty(filePath)) {
                        AppUtils.show(R.string.loadingFailTry);
                        return;
                    }
                    if (!FileUtils.INSTANCE.isExist(filePath)) {
                        AppUtils.show(R.string.loadingFailTry);
                        return;
                    }
                }

                // A photo supplied by the caller is passed on with its uri flag; without one the
                // editor gets only the frame.
                String photoPath = activity.getIntent().getStringExtra("extra_photo_path");
                boolean isUri = activity.getIntent().getBooleanExtra("extra_photo_is_uri", false);
                if (photoPath != null && !TextUtils.isEmpty(photoPath)) {
                    Intent intent = new Intent(activity, FrameEditActivity.class);
                    intent.putExtra("extra_frame_bean", frameBean);
                    intent.putExtra("extra_photo_path", photoPath);
                    intent.putExtra("extra_photo_is_uri", isUri);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, FrameEditActivity.class);
                    intent.putExtra("extra_frame_bean", frameBean);
                    activity.startActivity(intent);
                }
                // Analytics failures are swallowed; the editor has already been started by this
                // point.
                try {
                    Map<String, String> eventParams = Collections.singletonMap("SelectFrame", FileUtils.INSTANCE.getFileName(frameBean.packagePath));
                    FlurryAgent.logEvent("photo_frame", eventParams);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Passed to every show call; it runs once the user has earned the reward for pendingFrameBean.
     */
    public final OnUserEarnedRewardListener adRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            ViewPager pager = (ScrollViewPager) FrameSelectActivity.this._$_findCachedViewById(R.id.vpFrameSelectDetails);
            // Unlock the frame in the page that is currently shown
            FrameLoader loader;
            // Page index maps to the loader in the order pages were added in onCreate, for example
            // page 3 goes to posterFragment; an index outside 0 to 6 unlocks in no page.
            switch (pager.getCurrentItem()) {
                case 0:
                    loader = localFragment;
                    if (loader != null) {
                        loader.unlockFrameBean(pendingFrameBean);
                    }
                    break;
                case 1:
                    loader = loveFragment;
                    if (loader != null) {
                        loader.unlockFrameBean(pendingFrameBean);
                    }
                    break;
                case 2:
                    loader = travelFragment;
                    if (loader != null) {
                        loader.unlockFrameBean(pendingFrameBean);
                    }
                    break;
                case 3:
                    loader = posterFragment;
                    if (loader != null) {
                        loader.unlockFrameBean(pendingFrameBean);
                    }
                    break;
                case 4:
                    loader = socialFragment;
                    if (loader != null) {
                        loader.unlockFrameBean(pendingFrameBean);
                    }
                    break;
                case 5:
                    loader = festivalFragment;
                    if (loader != null) {
                        loader.unlockFrameBean(pendingFrameBean);
                    }
                    break;
                case 6:
                    loader = otherFragment;
                    if (loader != null) {
                        loader.unlockFrameBean(pendingFrameBean);
                    }
                    break;
            }

            // Besides the page's own list, the package manager records the unlock by packageId,
            // which is null when no frame is pending.
            PhotoFramePackageManager packageManager = PhotoFramePackageManager.getInstance();
            FrameBean bean = pendingFrameBean;
            String packageId;
            if (bean != null) {
                packageId = bean.packageId;
            } else {
                packageId = null;
            }

            packageManager.unlockFrame(packageId);
            // The unlock dialog is closed once the reward is earned.
            Dialog dialog = unlockDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog = unlockDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            // rewardedAd ends up null whichever branch runs, so the next request loads a new ad.
            try {
                if (rewardedAd != null) {
                    FrameSelectActivity.this.rewardedAd = null;
                }
            } catch (Exception e) {
            } finally {
                FrameSelectActivity.this.rewardedAd = null;
            }
        }
    };

    /**
     * Does nothing while a load is running or an ad is already held, so at most one load is in
     * flight and at most one ad is kept.
     */
    public final void loadRewardedAd() {
        if (this.isAdLoading) {
            return;
        }
        if (this.rewardedAd != null) {
            return;
        }
        // Set before the load starts so repeated taps during the request return early.
        this.isAdLoading = true;

        try {
            String adUnitId = "ca-app-pub-0000000000000000/0000000000";
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the flag lets the next request start a new load; a visible unlock
                    // dialog switches to its retry state.
                    FrameSelectActivity.this.isAdLoading = false;
                    Dialog dialog = FrameSelectActivity.this.unlockDialog;
                    if (dialog != null && dialog.isShowing()) {
                        UnlockAdsDialog retryDialog = FrameSelectActivity.this.unlockDialog;
                        if (retryDialog != null) {
                            retryDialog.showRetry();
                        }
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // The ad is kept even when the dialog is closed, so a later request can show
                    // it without waiting.
                    FrameSelectActivity.this.rewardedAd = ad;
                    Dialog dialog = FrameSelectActivity.this.unlockDialog;
                    // An ad that arrives after the dialog closed stays stored instead of being
                    // shown.
                    if (dialog != null && dialog.isShowing()) {
                        // The user is waiting in the unlock dialog, so show the ad right away
                        if (FrameSelectActivity.this.showAdWhenLoaded) {
                            RewardedAd loadedAd = FrameSelectActivity.this.rewardedAd;
                            if (loadedAd != null) {
                                loadedAd.show(FrameSelectActivity.this, FrameSelectActivity.this.adRewardListener);
                                FrameSelectActivity.this.rewardedAd = null;
                            }
                            FrameSelectActivity.this.showAdWhenLoaded = false;
                        }
                    }
                    // The flag is cleared only after any immediate show has happened.
                    FrameSelectActivity.this.isAdLoading = false;
                }
            };

            RewardedAd.load(this, adUnitId, adRequest, adLoadCallback);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pages refresh only if the purchase left the user VIP.
        if (requestCode == this.vipRequestCode) {
            // Both a RESULT_OK result and a VIP state are needed; a cancelled purchase refreshes
            // nothing. Each loader that exists then calls undateVipStatus.
            if (resultCode == RESULT_OK && AppUtils.isVip()) {
                FrameLoader loader = this.localFragment;
                if (loader != null) {
                    loader.undateVipStatus();
                }

                loader = this.loveFragment;
                if (loader != null) {
                    loader.undateVipStatus();
                }

                loader = this.travelFragment;
                if (loader != null) {
                    loader.undateVipStatus();
                }

                loader = this.posterFragment;
                if (loader != null) {
                    loader.undateVipStatus();
                }

                loader = this.socialFragment;
                if (loader != null) {
                    loader.undateVipStatus();
                }

                loader = this.festivalFragment;
                if (loader != null) {
                    loader.undateVipStatus();
                }

                loader = this.otherFragment;
                if (loader != null) {
                    loader.undateVipStatus();
                    return;
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_frame_select);
        // Back arrow closes the activity.
        ImageView backView = (AppCompatImageView) this._$_findCachedViewById(R.id.ivFrameSelectBack);
        // Defaults to false, so the refresh tip appears unless the stored config row says it was
        // already shown.
        boolean refreshTipShown = false;
        backView.setOnClickListener(it -> FrameSelectActivity.this.finish());
        ((RelativeLayout) this._$_findCachedViewById(R.id.rlFrameProBilling)).setOnClickListener(it ->
                BillingVipActivity.start(FrameSelectActivity.this, vipRequestCode, "Frame"));
        // Consumes clicks so they don't reach the views below the tip
        ((RelativeLayout) this._$_findCachedViewById(R.id.rlRefreshTip)).setOnClickListener(it -> {
        });
        ((TextView) this._$_findCachedViewById(R.id.btnOkRefreshTip)).setOnClickListener(it ->
                this._$_findCachedViewById(R.id.rlRefreshTip).setVisibility(View.GONE));
        ((TextView) this._$_findCachedViewById(R.id.btnRefreshTip)).setOnClickListener(it ->
                this._$_findCachedViewById(R.id.rlRefreshTip).setVisibility(View.GONE));

        // setOrientation(0) makes the title strip horizontal, since LinearLayoutManager.HORIZONTAL
        // is 0, whatever orientation the constructor received.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        layoutManager.setOrientation(0);
        RecyclerView titlesView = (RecyclerView) this._$_findCachedViewById(R.id.rvFrameTitles);
        if (titlesView != null) {
            titlesView.setLayoutManager(layoutManager);
        }

        // Seven titles whose order must match the pages added below and the switch in
        // adRewardListener.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.local));
        titles.add(ResourceUtils.getString(R.string.love));
        titles.add(ResourceUtils.getString(R.string.travel));
        titles.add(ResourceUtils.getString(R.string.poster));
        titles.add(ResourceUtils.getString(R.string.social));
        titles.add(ResourceUtils.getString(R.string.festival));
        titles.add(ResourceUtils.getString(R.string.other));
        FrameSelectClickListener2 titleClickListener = new FrameSelectClickListener2(this);
        TitleAdapter adapter = new TitleAdapter(this, titles, titleClickListener);
        this.titleAdapter = adapter;
        // First title starts selected, matching the pager's first page.
        adapter.selectedPosition = 0;
        adapter.notifyDataSetChanged();
        this.selectedTitleIndex = 0;
        RecyclerView titlesView2 = (RecyclerView) this._$_findCachedViewById(R.id.rvFrameTitles);
        if (titlesView2 != null) {
            titlesView2.setAdapter(this.titleAdapter);
        }

        ViewPager pager = (ScrollViewPager) this._$_findCachedViewById(R.id.vpFrameSelectDetails);
        // A limit of 10 is above the seven pages, so once created no page is torn down while
        // swiping.
        pager.setOffscreenPageLimit(10);
        // Pages are added in the same order as the titles
        if (this.localFragment == null) {
            (this.localFragment = new LocalFrameLoader()).initParams(this.frameSelectListener);
            this.fragments.add(this.localFragment);
        }
        if (this.loveFragment == null) {
            (this.loveFragment = new LoveFrameLoader()).initParams(this.frameSelectListener);
            this.fragments.add(this.loveFragment);
        }
        if (this.travelFragment == null) {
            (this.travelFragment = new TravelFrameLoader()).initParams(this.frameSelectListener);
            this.fragments.add(this.travelFragment);
        }
        if (this.posterFragment == null) {
            (this.posterFragment = new PosterFrameLoader()).initParams(this.frameSelectListener);
            this.fragments.add(this.posterFragment);
        }
        if (this.socialFragment == null) {
            (this.socialFragment = new SocialFrameLoader()).initParams(this.frameSelectListener);
            this.fragments.add(this.socialFragment);
        }
        if (this.festivalFragment == null) {
            (this.festivalFragment = new FestivalFrameLoader()).initParams(this.frameSelectListener);
            this.fragments.add(this.festivalFragment);
        }
        if (this.otherFragment == null) {
            (this.otherFragment = new OtherFrameLoader()).initParams(this.frameSelectListener);
            this.fragments.add(this.otherFragment);
        }

        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // The adapter is built over the same fragments list filled above.
        this.pagerAdapter = new FramePagerAdapter(supportFragmentManager, this.fragments);
        ((ScrollViewPager) this._$_findCachedViewById(R.id.vpFrameSelectDetails)).setCanScrool(true);
        ViewPager detailsPager = (ScrollViewPager) this._$_findCachedViewById(R.id.vpFrameSelectDetails);
        detailsPager.setAdapter(this.pagerAdapter);
        ((ScrollViewPager) this._$_findCachedViewById(R.id.vpFrameSelectDetails)).addOnPageChangeListener(new FramePageChangeListener(this));

        // Reads the stored tip flag; a missing row or a query exception leaves refreshTipShown
        // false, so the tip is shown.
        BaseDaoManager configService = AppSettings.getInstance();
        try {
            CollageConfigDao dao = (CollageConfigDao) configService.dao;
            QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
            queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_is_show_frame_refresh_tip"));
            CollageConfig config = queryBuilder.unique();
            if (config != null) {
                refreshTipShown = config.getBooleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!refreshTipShown) {
            // Handler() binds to the main thread's looper here, so RefreshTipRunnable runs on the
            // UI thread one second after creation.
            new Handler().postDelayed(new RefreshTipRunnable(this), 1000L);
        } else {
            // Tip already shown before, so it is hidden at once.
            RelativeLayout refreshTip = (RelativeLayout) this._$_findCachedViewById(R.id.rlRefreshTip);
            refreshTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A dialog still showing when the activity is destroyed would leak its window, so it
            // is dismissed and dropped; exceptions are ignored.
            Dialog dialog = this.unlockDialog;
            boolean isShowing;
            if (dialog != null) {
                isShowing = dialog.isShowing();
            } else {
                isShowing = false;
            }

            if (isShowing) {
                dialog = this.unlockDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                this.unlockDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each id is looked up with findViewById once and then served from the cache; a null result is
     * stored but treated as a miss, so a missing view is looked up again on every call. The cache
     * is never cleared.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View viewById = this._$_findViewCache.get(id);
        if (viewById == null) {
            viewById = this.findViewById(id);
            this._$_findViewCache.put(id, viewById);
        }

        return viewById;
    }
}
