/*
 * Handles the two choices in the shop sticker detail unlock dialog. Watching an ad goes to the
 * activity's rewarded sticker ad; the VIP choice opens billing, tagged shop_sticker_detail, with
 * the activity's request code.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopStickerDetailActivity;

import app.ui.dialog.UnlockAdsDialog;

public final class ShopStickerAdListener implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopStickerDetailActivity activity;

    public ShopStickerAdListener(ShopStickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onRequestLoadAds() {
        ShopStickerDetailActivity._access$showRewardStickerAd(activity);
    }

    @Override public void onVipClick() {
        ShopStickerDetailActivity activity = this.activity;
        BillingVipActivity.start(activity, activity.requestCode, "shop_sticker_detail");
    }
}
