/*
 * Handles the two unlock-dialog choices for one sticker package. Asking for an ad passes the
 * package's numeric id to the fragment's showRewardStickerAd. Choosing VIP hands the package's
 * pgId to the fragment's listener.
 */
package app.resource;

import com.lormevik.photocollage.database.model.StickerPackageInfo;

import app.ui.dialog.UnlockAdsDialog;

public final class StickerPurchaseListener implements UnlockAdsDialog.UnlockAdsListener {
    public final StickerShopFragment fragment;
    public final StickerPackageInfo stickerPackage;

    public StickerPurchaseListener(StickerShopFragment fragment, StickerPackageInfo stickerPackage) {
        this.fragment = fragment;
        this.stickerPackage = stickerPackage;
    }

    @Override
    public void onRequestLoadAds() {
        StickerShopFragment stickerShopFragment = this.fragment;
        Long l = this.stickerPackage.getId();
        // Unboxing throws a NullPointerException if getId returns null.
        long idPack = l;
        stickerShopFragment.showRewardStickerAd(idPack);
    }

    @Override
    public void onVipClick() {
        String stickerId = this.stickerPackage.getPgId();
        StickerShopFragment.StickerShopListener stickerShopListener = this.fragment.listener;
        // With no listener set, the VIP choice does nothing.
        if (stickerShopListener != null) {
            stickerShopListener.onVipUnlock(stickerId);
        }
    }
}
