/*
 * Routes the two choices of the unlock-ads dialog back to the shop background detail screen. The
 * VIP choice opens the billing screen with the activity's vipRequestCode and the source tag
 * "shop_bg_detail". The ad choice asks the activity to show a rewarded background ad.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;

import app.ui.dialog.UnlockAdsDialog;

public final class BackgroundDetailListener implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopBackgroundDetailActivity activity;

    public BackgroundDetailListener(ShopBackgroundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVipClick() {
        BillingVipActivity.start(activity, activity.vipRequestCode, "shop_bg_detail");
    }

    @Override
    public void onRequestLoadAds() {
        ShopBackgroundDetailActivity._access$showRewardBgAd(activity);
    }
}
