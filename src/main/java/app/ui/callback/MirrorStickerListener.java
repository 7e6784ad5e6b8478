/*
 * Handles the mirror screen's sticker panel actions by routing each one to the activity. The
 * actions are adding a sticker, opening the shop, confirming a deletion, going to VIP, picking a
 * photo, and unlocking a pack by watching a rewarded ad. The unlock path builds an UnlockAdsDialog
 * whose listener reads and writes the activity's ad fields.
 */
package app.ui.callback;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.GallerySelectActivity;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.util.FileUtils;

public final class MirrorStickerListener implements StickerScrollLayout.StickerListener {
    public final MirrorPhotoActivity activity;

    public MirrorStickerListener(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override public void onAddSticker(Bitmap sticker) {
        MirrorPhotoActivity._access$addSticker(activity, sticker);
    }

    @Override public void onClickAddStickerResource() {
        // 601 is passed to ShopActivity as the shop type, and the result comes back under the
        // activity's sticker request code.
        ShopActivity.startTypeResult(activity, 601, activity.stickerRequestCode);
    }

    @Override public void onDeleteSticker(String unlockPackageName) {
        MirrorPhotoActivity activity = this.activity;
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
        builder.context = activity;
        builder.callback = new DeleteStickerCallback(activity, unlockPackageName);
        // The delete itself is left to DeleteStickerCallback, which is given the package name; the
        // dialog only asks for confirmation.
        builder.buildDeleteDialog();
        builder.show();
    }

    @Override public void onGotoVip(StickerPackageInfo info) {
        String eventName;
        // A null info still opens the VIP screen; the event name then ends with an empty suffix.
        if (info != null) {
            eventName = "Mirror_Sticker_Goto_Vip_" + info.getName();
        } else {
            eventName = "Mirror_Sticker_Goto_Vip_";
        }
        BillingVipActivity.start(activity, activity.billingRequestCode, eventName);
    }

    @Override public void onSelectPhoto() {
        GallerySelectActivity.start(activity, 1007, activity.pickRequestCode);
        // Stickers are refreshed right after the gallery starts, not when the gallery returns a
        // result.
        activity.refreshStickers();
    }

    @Override public void onVipUnlockClick(final int index, final String unlockPackageName) {
        MirrorPhotoActivity activity = this.activity;
        // Loading starts before the dialog opens, so an ad may be ready by the time the user asks
        // for one.
        activity.loadRewardAd();
        String unlockStr = activity.getString(R.string.watchAdUnlock) + "(" + activity.getString(R.string.freeInOneDay) + ")";
        activity.unlockDialog = new UnlockAdsDialog(activity, unlockStr, unlockPackageName, activity.getString(R.string.unlockAdLoading), activity.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
            @Override public void onRequestLoadAds() {
                ((StickerScrollLayout) activity._$_findCachedViewById(R.id.llMirrorStickers)).setCurrentUnlockIndex(index);
                // The flag is set first. If an ad is ready, it is shown at once, and both the ad
                // and the flag are cleared so it is not shown again. Otherwise a load starts
                // unless one is already running, and the flag stays set.
                activity.showAdWhenLoaded = true;
                com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = activity.rewardedAd;
                if (rewardedAd != null) {
                    rewardedAd.show(activity, activity.adPlacement);
                    activity.rewardedAd = null;
                    activity.showAdWhenLoaded = false;
                } else if (!activity.adLoading) {
                    activity.loadRewardAd();
                }
            }

            @Override public void onVipClick() {
                // The event suffix falls back to the item index when reading the package path's
                // parent directory name throws.
                String from = String.valueOf(index);
                try {
                    from = FileUtils.INSTANCE.getFileParentDirName(unlockPackageName);
                } catch (Exception e) {
                }
                BillingVipActivity.start(activity, activity.billingRequestCode, "Mirror_Sticker_" + from);
            }
        });
        Dialog dialog = activity.unlockDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
