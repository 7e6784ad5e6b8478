/*
 * Handles a click on the background package detail page by either resyncing the package or only
 * flashing the progress bar. When the package info is missing, its sync time is zero or negative,
 * or the last sync is more than ten minutes old, it shows the spinner, stamps the current time
 * into the activity's package info, saves it through the package manager, then starts a banner
 * download and a full package download using the activity's own listeners. Otherwise it shows the
 * spinner and hides it again after three seconds. Every value is read from the activity's
 * backgroundInfo field at the time of the click.
 */
package app.ui.callback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import app.db.manager.BackgroundPackageManager;
import app.storage.paths.StoragePaths;
import app.ui.module.server.ResourceDownloader;
import app.download.listener.DownloadResultListener;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * 背景包详情页的刷新点击
 */
public final class BackgroundRefreshClickListener implements View.OnClickListener {

    /**
     * Source of the package info, the progress bar and both download listeners; they are looked up
     * again on each click, so changes the activity makes between clicks are picked up.
     */
    public final ShopBackgroundDetailActivity activity;

    public BackgroundRefreshClickListener(ShopBackgroundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        BackgroundPackageInfo info = this.activity.backgroundInfo;
        boolean needSync;
        // 距上次同步超过10分钟才重新同步
        if (info != null) {
            long time = info.getSyncTime();
            // 600000 ms is ten minutes: a sync 5 minutes ago gives 300000, which is not above
            // 600000, so no resync; a stored time of 0 counts as never synced.
            if (time <= 0 || System.currentTimeMillis() - time > 600000) {
                needSync = true;
            } else {
                needSync = false;
            }
        } else {
            // With no package info the full sync path still runs, and each later read of
            // backgroundInfo is null-checked.
            needSync = true;
        }

        if (needSync) {
            ProgressBar progressBar = (ProgressBar)this.activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopBackgroundDetail");
            progressBar.setVisibility(View.VISIBLE);
            // The time is stamped before the update call, so the saved record carries it even if
            // the downloads fail, and a second click within ten minutes takes the short path.
            info = this.activity.backgroundInfo;
            if (info != null) {
                info.setSyncTime(System.currentTimeMillis());
            }

            BackgroundPackageManager.getInstance().update(this.activity.backgroundInfo);
            ResourceDownloader loader = ResourceDownloader.getInstance();
            BackgroundPackageInfo packageInfo = this.activity.backgroundInfo;
            String pgId = null;
            if (packageInfo != null) {
                pgId = packageInfo.getPgId();
            }
            // A null id becomes an empty string so the emptiness check below can skip the banner
            // download.
            if (pgId == null) {
                pgId = "";
            }

            BackgroundPackageInfo bannerInfo = this.activity.backgroundInfo;

            String bannerPath;
            if(bannerInfo != null) {
                bannerPath = bannerInfo.getBannerPath();
            }else{
                bannerPath = null;
            }

            BackgroundPackageInfo hashInfo = this.activity.backgroundInfo;
            String bannerHash = hashInfo != null ? hashInfo.getBgBannerHash() : null;

            DownloadResultListener bannerListener = this.activity.bannerDownloadListener;

            // The banner is fetched only when both the package id and the banner path are
            // non-empty; it is written under the cache path "bgBanner/<bannerPath>" and reported
            // to the activity's banner listener.
            if (!TextUtils.isEmpty(pgId)) {
                CharSequence bannerText = bannerPath;
                if (!TextUtils.isEmpty(bannerText)) {
                    loader.downloadResource(0, pgId, bannerPath, bannerHash, StoragePaths.getCacheResourcePath(new StringBuilder("bgBanner").append(File.separator).append(bannerPath).toString(), true), true, bannerListener);
                }
            }

            packageInfo = this.activity.backgroundInfo;
            String packageId = null;
            if (packageInfo != null) {
                packageId = packageInfo.getPgId();
            }
            if (packageId == null) {
                packageId = "";
            }

            packageInfo = this.activity.backgroundInfo;
            String name = "";
            if (packageInfo != null) {
                String packageName = packageInfo.getName();
                if (packageName != null) {
                    name = packageName;
                }
            }

            // The package download is requested even when the id is empty, with an empty name when
            // none is stored.
            loader.downloadBackgrounds(packageId, name, true, this.activity.packageDownloadListener);
        } else {
            // Short path: no data is fetched, the spinner is only shown for three seconds, and any
            // exception from the view lookup or Handler creation is swallowed.
            try {
                ProgressBar progressBar = (ProgressBar)this.activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopBackgroundDetail");
                progressBar.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The bar is looked up again when the delayed task runs rather than
                        // captured from the outer block.
                        ProgressBar bar = (ProgressBar) BackgroundRefreshClickListener.this.activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
                        Intrinsics.checkExpressionValueIsNotNull(bar, "pbShopBackgroundDetail");
                        bar.setVisibility(View.GONE);
                    }
                }, 3000L);
            } catch (Exception ignored) {
            }
        }
    }
}
