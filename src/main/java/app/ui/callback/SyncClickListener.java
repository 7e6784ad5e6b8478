/*
 * Handles the sync icon on the font detail screen. The spinner shows at once. If the package was
 * never synced, or was last synced more than 600000 ms (ten minutes) ago, the sync time is stamped
 * and stored, and the banner and example downloads start with the activity's listeners. Otherwise
 * the spinner is hidden after 3000 ms.
 */
package app.ui.callback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopFontDetailActivity;
import com.lormevik.photocollage.database.model.FontPackageInfo;

import app.db.manager.FontPackageManager;
import app.media.download.FontDownloadManager;

/**
 * Sync icon of the font detail screen: fetches the banner and the examples again, unless the
 * package was synced within the last ten minutes (then the spinner just shows for 3 s).
 */
public final class SyncClickListener implements View.OnClickListener {
    public final ShopFontDetailActivity activity;

    public SyncClickListener(ShopFontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View progressBar = activity._$_findCachedViewById(R.id.pbShopFontDetail);
        progressBar.setVisibility(View.VISIBLE);
        FontPackageInfo fontPackage = activity.fontPackage;
        if (fontPackage != null && (fontPackage.getSyncTime() <= 0 || System.currentTimeMillis() - fontPackage.getSyncTime() > 600000)) {
            // The time is stored before the downloads start, so another tap within ten minutes
            // only shows the spinner, even if those downloads fail.
            fontPackage.setSyncTime(System.currentTimeMillis());
            FontPackageManager.getInstance().update(fontPackage);
            // The banner is fetched only when both the package id and the banner path are
            // non-empty; the examples are requested in every case.
            if (!TextUtils.isEmpty(fontPackage.getPgId()) && !TextUtils.isEmpty(fontPackage.getBannerPath())) {
                FontDownloadManager.getInstance().downloadFontBanner(fontPackage.getPgId(), fontPackage.getBannerPath(), fontPackage.getFontBannerHash(), activity.bannerCheckListener);
            }
            FontDownloadManager.getInstance().downloadFontExamples(fontPackage.getPgId(), fontPackage.getName(), true, activity.fontFileListener);
            return;
        }
        new Handler().postDelayed(() -> progressBar.setVisibility(View.GONE), 3000);
    }
}
