/*
 * Routes the two choices of the unlock dialog on the shop background detail screen. The VIP option
 * opens the billing screen with the activity's vip request code and the source label
 * shop_bg_detail. The ad option shows a rewarded background ad.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;
import app.ui.dialog.UnlockAdsDialog;

public final class ShopVipListener implements UnlockAdsDialog.UnlockAdsListener {

    public final ShopBackgroundDetailActivity activity;

    public ShopVipListener(ShopBackgroundDetailActivity shopBackgroundDetailActivity) {
        this.activity = shopBackgroundDetailActivity;
    }

    @Override
    public void onVipClick() {
        ShopBackgroundDetailActivity shopBackgroundDetailActivity = this.activity;
        BillingVipActivity.start(shopBackgroundDetailActivity, shopBackgroundDetailActivity.vipRequestCode, "shop_bg_detail");
    }

    @Override
    public void onRequestLoadAds() {
        ShopBackgroundDetailActivity._access$showRewardBgAd(this.activity);
    }
}
