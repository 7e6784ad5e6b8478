/*
 * Handles the two unlock-dialog choices for one font package. Asking for an ad passes the
 * package's numeric id to the fragment's showRewardFontAd. Choosing VIP hands the package's pgId
 * to the fragment's callback.
 */
package app.resource;

import com.lormevik.photocollage.database.model.FontPackageInfo;

import app.ui.dialog.UnlockAdsDialog;

public final class FontPurchaseListener implements UnlockAdsDialog.UnlockAdsListener {
    public final ShopFontFragment fragment;
    public final FontPackageInfo fontPackage;

    public FontPurchaseListener(ShopFontFragment fragment, FontPackageInfo fontPackage) {
        this.fragment = fragment;
        this.fontPackage = fontPackage;
    }

    @Override
    public void onRequestLoadAds() {
        ShopFontFragment shopFontFragment = this.fragment;
        Long l = this.fontPackage.getId();
        // Unboxing throws a NullPointerException if getId returns null.
        long idPack = l;
        shopFontFragment.showRewardFontAd(idPack);
    }

    @Override
    public void onVipClick() {
        String pgId = this.fontPackage.getPgId();
        ShopFontFragment.ShopFontFragmentCallback shopFontFragmentCallback = this.fragment.callback;
        // With no callback set, the VIP choice does nothing.
        if (shopFontFragmentCallback != null) {
            shopFontFragmentCallback.onVipUnlock(pgId);
        }
    }
}
