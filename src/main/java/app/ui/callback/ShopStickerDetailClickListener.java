/*
 * Handles the download click on a sticker package page. A package synced within the last ten
 * minutes (600000 ms) is not fetched again; the progress bar just shows for three seconds.
 * Otherwise the sync time is stamped and saved through StickerPackageManager. StickerDownloader is
 * then asked for the banner, only when both the package id and the banner path are non-empty, and
 * for the stickers. The activity's listeners receive the results.
 */
package app.ui.callback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopStickerDetailActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;

import app.db.manager.StickerPackageManager;
import app.media.sticker.StickerDownloader;
import app.download.listener.DownloadResultListener;
import kotlin.jvm.internal.Intrinsics;

public final class ShopStickerDetailClickListener implements View.OnClickListener {
    public final ShopStickerDetailActivity activity;

    public ShopStickerDetailClickListener(ShopStickerDetailActivity shopStickerDetailActivity) {
        this.activity = shopStickerDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // download again unless the package was synced within the last ten minutes
        boolean needsSync = true;
        StickerPackageInfo stickerPackageInfo = this.activity.stickerPackage;
        boolean expired = true;
        // With no package, needsSync stays true, and the download branch runs with a null id and a
        // null name.
        if (stickerPackageInfo != null) {
            long syncTime = stickerPackageInfo.getSyncTime();
            // Example: a sync 5 minutes ago gives 300000 <= 600000, so expired is false and no
            // download starts. A sync time of 0 or less always counts as expired.
            if (syncTime > 0 && System.currentTimeMillis() - syncTime <= 600000) {
                expired = false;
            }
            needsSync = expired;
        }
        if (needsSync) {
            ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopStickerDetail");
            progressBar.setVisibility(View.VISIBLE);
            StickerPackageInfo stickerPackageInfo2 = this.activity.stickerPackage;
            if (stickerPackageInfo2 != null) {
                // The time is stamped before the downloads start, so a second tap within ten
                // minutes takes the short path even while this download is still running.
                stickerPackageInfo2.setSyncTime(System.currentTimeMillis());
            }
            // The package, with its new sync time, is saved before the downloads are requested.
            StickerPackageManager.getInstance().update(this.activity.stickerPackage);
            StickerDownloader stickerDownloader = StickerDownloader.getInstance();
            StickerPackageInfo stickerPackageInfo3 = this.activity.stickerPackage;
            String name = null;
            String pgId = stickerPackageInfo3 != null ? stickerPackageInfo3.getPgId() : null;
            StickerPackageInfo stickerPackageInfo4 = this.activity.stickerPackage;
            String bannerPath = stickerPackageInfo4 != null ? stickerPackageInfo4.getBannerPath() : null;
            StickerPackageInfo stickerPackageInfo5 = this.activity.stickerPackage;
            String stickerBannerHash = stickerPackageInfo5 != null ? stickerPackageInfo5.getStickerBannerHash() : null;
            DownloadResultListener listener = this.activity.bannerLoadListener;
            // When the banner is skipped, the sticker download below is still requested.
            if (!TextUtils.isEmpty(pgId) && !TextUtils.isEmpty(bannerPath)) {
                stickerDownloader.downloadBanner(0, pgId, bannerPath, stickerBannerHash, true, listener);
            }
            StickerPackageInfo stickerPackageInfo6 = this.activity.stickerPackage;
            String pgId2 = stickerPackageInfo6 != null ? stickerPackageInfo6.getPgId() : null;
            StickerPackageInfo stickerPackageInfo7 = this.activity.stickerPackage;
            if (stickerPackageInfo7 != null) {
                name = stickerPackageInfo7.getName();
            }
            // The sticker download reports to bannerDownloadListener, which is a different
            // listener from the bannerLoadListener used for the banner.
            stickerDownloader.downloadStickers(pgId2, name, true, this.activity.bannerDownloadListener);
            return;
        }
        try {
            ProgressBar progressBar2 = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);
            Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbShopStickerDetail");
            progressBar2.setVisibility(View.VISIBLE);
            // On the short path, no download runs; the bar is hidden again after 3000 ms on the
            // looper of the clicking thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ProgressBar progressBar = (ProgressBar) ShopStickerDetailClickListener.this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbShopStickerDetail");
                    progressBar.setVisibility(View.GONE);
                }
            }, 3000);
        } catch (Exception ignored) {
        }
    }
}
