/*
 * Click handling for a ShopBackgroundDetailActivity: kind 0 closes the screen, and kind 1 drives
 * the main action button for the background package held in the activity's backgroundInfo. Kind 1
 * picks one of four outcomes from the package flags and the user's VIP state: return the package
 * (finishWithResult) when it is already downloaded, start a download, offer a rewarded ad through
 * an UnlockAdsDialog, or open the VIP billing screen for a result. Every flag is read straight
 * from backgroundInfo, and a null backgroundInfo reads as false with an unlock time of 0.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import app.ui.callback.BackgroundDetailListener;
import app.ui.callback.ShopVipListener;
import app.ui.dialog.UnlockAdsDialog;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;
import app.util.FileUtils;

import java.io.File;

public final class ShopDetailClickHandler implements View.OnClickListener {

    public ShopDetailClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Object owner;
    public final int kind;


    @Override
    public final void onClick(View view) {
        // Owner must be a ShopBackgroundDetailActivity; each branch casts it.
        switch (kind) {
            case 0:
                ((ShopBackgroundDetailActivity)owner).finish();
                return;
            // Worked case with a null backgroundInfo: isNeedVip reads false, so the else branch
            // runs, isAllowBuy reads false and isDownload reads false, so the handler ends in
            // showDownloadProgress.
            case 1:
                ShopBackgroundDetailActivity detailActivity = (ShopBackgroundDetailActivity)owner;
                boolean isVip = AppUtils.isVip();
                BackgroundPackageInfo info = detailActivity.backgroundInfo;
                // Packages flagged as needing VIP take this branch; other packages are settled
                // further down by their isAllowBuy flag.
                if (info != null ? info.getIsNeedVip() : false) {
                    // A VIP user gets the package directly: returned if already downloaded,
                    // otherwise downloaded first.
                    if (isVip) {
                        info = detailActivity.backgroundInfo;
                        boolean isDownload = info != null ? info.getIsDownload() : false;
                        if (isDownload) {
                            detailActivity.finishWithResult();
                        } else {
                            detailActivity.showDownloadProgress();
                        }
                    } else {
                        boolean isUnlock;
                        info = detailActivity.backgroundInfo;
                        // A non-VIP user may still use the package through an ad only when the
                        // package allows unlocking; otherwise the billing screen opens.
                        isUnlock = info != null ? info.getIsAllowUnlock() : false;
                        if (isUnlock) {
                            long unlockTime = System.currentTimeMillis();
                            info = detailActivity.backgroundInfo;
                            long lastUnlockTime = info != null ? info.getUnlockTime() : 0;
                            // An ad unlock stays valid for one day
                            boolean needUnlock = unlockTime - lastUnlockTime < 86400000;
                            // The check is true while fewer than 86400000 ms have passed since the
                            // last unlock, e.g. an unlock 3 hours ago gives 10800000, which is
                            // below the limit, so no new ad is needed; an unlock time of 0 always
                            // exceeds it.
                            if (needUnlock) {
                                info = detailActivity.backgroundInfo;
                                boolean isDownload = info != null ? info.getIsDownload() : false;
                                if (isDownload) {
                                    detailActivity.finishWithResult();
                                } else {
                                    detailActivity.showDownloadProgress();
                                }
                            } else {
                                // The reward ad begins loading before the dialog appears, so the
                                // dialog can show its loading and retry texts while the ad is
                                // fetched.
                                detailActivity.loadRewardAd();
                                String title = detailActivity.getString(R.string.watchAdUnlock);
                                String iconPath = null;
                                BackgroundPackageInfo info1 = detailActivity.backgroundInfo;
                                if (info1 != null) {
                                    iconPath = info1.getIconPath();
                                }
                                // With no icon path, the handler falls back to the package banner,
                                // resolved as "bgBanner", the file separator and the banner path
                                // through StoragePaths.getCacheResourcePath.
                                if (TextUtils.isEmpty(iconPath)) {
                                    StringBuilder builder = new StringBuilder().append("bgBanner").append(File.separator);
                                    BackgroundPackageInfo info2 = detailActivity.backgroundInfo;
                                    iconPath = StoragePaths.getCacheResourcePath(builder.append(info2 != null
                                            ? info2.getBannerPath() : null).toString(), true);
                                }
                                // When the chosen image file exists, the dialog shows it with a
                                // ShopVipListener; otherwise it shows the built-in
                                // banner_shop_default drawable with a BackgroundDetailListener. In
                                // both cases the dialog is stored in the activity's loadingView
                                // before it is shown.
                                if (FileUtils.isExist(iconPath != null ? iconPath : "")) {
                                    (detailActivity.loadingView = new UnlockAdsDialog(detailActivity, title, iconPath,
                                            detailActivity.getString(R.string.unlockAdLoading),
                                            detailActivity.getString(R.string.retryUnlockAd),
                                            new ShopVipListener(detailActivity))).show();
                                } else {
                                    (detailActivity.loadingView = new UnlockAdsDialog(detailActivity, title,
                                            R.drawable.banner_shop_default,
                                            detailActivity.getString(R.string.unlockAdLoading),
                                            detailActivity.getString(R.string.retryUnlockAd),
                                            new BackgroundDetailListener(detailActivity))).show();
                                }
                            }
                        } else {
                            // The billing screen is started for a result with vipRequestCode,
                            // tagged with "shop_bg_detail" as the page it came from, so the
                            // outcome comes back to this activity.
                            int request3 = detailActivity.vipRequestCode;
                            Intent intent = new Intent(detailActivity, BillingVipActivity.class);
                            intent.putExtra("extra_from_page", "shop_bg_detail");
                            detailActivity.startActivityForResult(intent, request3);
                        }
                    }
                } else {
                    BackgroundPackageInfo info5 = detailActivity.backgroundInfo;
                    boolean isAllowBuy = info5 != null ? info5.getIsAllowBuy() : false;
                    // A package that cannot be bought is handed out to everyone: returned if
                    // downloaded, otherwise downloaded.
                    if (!isAllowBuy) {
                        BackgroundPackageInfo info9 = detailActivity.backgroundInfo;
                        boolean isDownload = info9 != null ? info9.getIsDownload() : false;
                        if (isDownload) {
                            detailActivity.finishWithResult();
                        } else {
                            detailActivity.showDownloadProgress();
                        }
                    } else if (isVip) {
                        BackgroundPackageInfo info6 = detailActivity.backgroundInfo;
                        boolean isDownload2 = info6 != null ? info6.getIsDownload() : false;
                        if (isDownload2) {
                            detailActivity.finishWithResult();
                        } else {
                            detailActivity.showDownloadProgress();
                        }
                    } else {
                        int request4 = detailActivity.vipRequestCode;
                        Intent intent = new Intent(detailActivity, BillingVipActivity.class);
                        intent.putExtra("extra_from_page", "shop_bg_detail");
                        detailActivity.startActivityForResult(intent, request4);
                    }
                }
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException when clicked.
                throw null;
        }
    }
}
