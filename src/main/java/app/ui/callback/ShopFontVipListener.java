/*
 * Answers the two choices of the unlock dialog on the font detail screen: loading ads shows the
 * activity's rewarded font ad, and the VIP choice opens billing with the activity's vipRequestCode
 * and the source tag shop_font_detail.
 */
package app.ui.callback;

import app.ui.dialog.UnlockAdsDialog;

import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopFontDetailActivity;

public final class ShopFontVipListener implements UnlockAdsDialog.UnlockAdsListener {

    private final ShopFontDetailActivity activity;

    public ShopFontVipListener(ShopFontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestLoadAds() {
        activity.showRewardFontAd();
    }

    @Override
    public void onVipClick() {
        BillingVipActivity.start(activity, activity.vipRequestCode, "shop_font_detail");
    }
}
