/*
 * Handles the two choices in the unlock dialog for one background package. Asking for an ad passes
 * the package's numeric id to the fragment's showRewardBgAd. Choosing VIP hands the package's pgId
 * to the fragment's listener.
 */
package app.resource;

import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import app.ui.dialog.UnlockAdsDialog;

public final class BackgroundPurchaseListener implements UnlockAdsDialog.UnlockAdsListener {
    public final BackgroundShopFragment fragment;
    public final BackgroundPackageInfo backgroundPackage;

    public BackgroundPurchaseListener(BackgroundShopFragment fragment, BackgroundPackageInfo backgroundPackage) {
        this.fragment = fragment;
        this.backgroundPackage = backgroundPackage;
    }

    @Override
    public void onRequestLoadAds() {
        BackgroundShopFragment backgroundShopFragment = this.fragment;
        Long l = this.backgroundPackage.getId();
        // Unboxing throws a NullPointerException if getId returns null.
        long idPack = l;
        backgroundShopFragment.showRewardBgAd(idPack);
    }

    @Override
    public void onVipClick() {
        String bgId = this.backgroundPackage.getPgId();
        BackgroundShopFragment.BackgroundPackageListener backgroundPackageListener = this.fragment.listener;
        // With no listener set, the VIP choice does nothing.
        if (backgroundPackageListener != null) {
            backgroundPackageListener.onVipUnlock(bgId);
        }
    }
}
