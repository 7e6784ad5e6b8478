/*
 * This class routes sticker panel events from StickerScrollLayout to the photo editor. The events
 * are adding a sticker bitmap, opening the sticker shop, confirming a delete, offering VIP,
 * picking a photo as a sticker and unlocking a sticker by rewarded ad. Results come back to the
 * editor through the request codes stored on it. The ad unlock flow shares the activity's backAd,
 * backAdLoading, isBackAdPendingShow and backDialog fields with the activity's own ad code.
 */
package app.ui.callback;

import android.app.Dialog;
import android.graphics.Bitmap;

import app.util.FileUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.activity.GallerySelectActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

public final class StickerCallbacks implements StickerScrollLayout.StickerListener {
    public final EditImageActivity activity;

    public StickerCallbacks(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // com.lormevik.photocollage.module.sticker.StickerScrollLayout.StickerListener
    public void onAddSticker(Bitmap bitmap) {
        EditImageActivity.addSticker(this.activity, bitmap);
    }

    @Override // com.lormevik.photocollage.module.sticker.StickerScrollLayout.StickerListener
    public void onClickAddStickerResource() {
        EditImageActivity editImageActivity = this.activity;
        // The sticker shop request code is passed so the shop's result comes back to this activity.
        ShopActivity.startTypeResult(editImageActivity, 601, editImageActivity.requestCodeStickerShop);
    }

    @Override // com.lormevik.photocollage.module.sticker.StickerScrollLayout.StickerListener
    public void onDeleteSticker(String str) {
        EditImageActivity editImageActivity = this.activity;
        ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder();
        confirmDialogBuilder.context = editImageActivity;
        // Nothing is deleted here. The delete runs only if the user confirms, through
        // EditStickerDeleteListener with the string passed in.
        confirmDialogBuilder.callback = new EditStickerDeleteListener(editImageActivity, str);
        confirmDialogBuilder.buildDeleteDialog();
        confirmDialogBuilder.show();
    }

    @Override // com.lormevik.photocollage.module.sticker.StickerScrollLayout.StickerListener
    public void onGotoVip(StickerPackageInfo stickerPackageInfo) {
        // The label given to the purchase dialog is the fixed prefix plus the package name, or
        // just the prefix when the package is null.
        StringBuilder sb = new StringBuilder("Editor_Sticker_Goto_Vip_");
        sb.append(stickerPackageInfo != null ? stickerPackageInfo.getName() : "");
        String sb2 = sb.toString();
        EditImageActivity editImageActivity = this.activity;
        VipPurchaseDialog.PurchaseSuccessDoneListener doneListener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
            @Override
            public void onPurchaseSuccessDone() {
                // When a purchase completes, the unlock dialog held in backDialog is closed. If
                // the user is now VIP, the sticker list is told to update its status.
                Dialog dialog = StickerCallbacks.this.activity.backDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((StickerScrollLayout) StickerCallbacks.this.activity._$_findCachedViewById(R.id.llStickers)).updateStickerStatus();
                }
            }
        };
        editImageActivity.showPurchaseDialog(sb2, doneListener);
    }

    @Override // com.lormevik.photocollage.module.sticker.StickerScrollLayout.StickerListener
    public void onSelectPhoto() {
        // The picked photo comes back under the photo sticker request code. The sub menu is hidden
        // after the picker is started.
        GallerySelectActivity.start(this.activity, 1007, this.activity.requestCodePhotoSticker);
        this.activity.hideSubMenu();
    }

    @Override // com.lormevik.photocollage.module.sticker.StickerScrollLayout.StickerListener
    public void onVipUnlockClick(final int i, final String str) {
        // A rewarded ad load starts before the dialog is shown, so the ad can already be loaded
        // when the user asks for it.
        this.activity.loadBackAd();
        // The first dialog text joins the two resource strings, with the second in parentheses.
        String str2 = this.activity.getString(R.string.watchAdUnlock) + "(" + this.activity.getString(R.string.freeInOneDay) + ")";
        this.activity.backDialog = new UnlockAdsDialog(this.activity, str2, str, this.activity.getString(R.string.unlockAdLoading), this.activity.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
            @Override
            public void onRequestLoadAds() {
                ((StickerScrollLayout) StickerCallbacks.this.activity._$_findCachedViewById(R.id.llStickers)).setCurrentUnlockIndex(i);
                EditImageActivity editImageActivity = StickerCallbacks.this.activity;
                // isBackAdPendingShow stays true unless the ad can be shown right away. A new load
                // starts only if none is already running.
                editImageActivity.isBackAdPendingShow = true;
                com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = editImageActivity.backAd;
                if (rewardedAd != null) {
                    rewardedAd.show(editImageActivity, editImageActivity.backAdListener);
                    // The ad object is cleared after show because a rewarded ad is shown once.
                    // Clearing it makes the next request load a fresh one.
                    editImageActivity.backAd = null;
                    editImageActivity.isBackAdPendingShow = false;
                } else if (!editImageActivity.backAdLoading) {
                    editImageActivity.loadBackAd();
                }
            }

            @Override
            public void onVipClick() {
                // The label falls back to the index as text when the parent folder name of the
                // string cannot be read, and the result is sent as "Editor_Sticker_" plus that
                // name.
                String dirName = String.valueOf(i);
                try {
                    dirName = FileUtils.INSTANCE.getFileParentDirName(str);
                } catch (Exception e) {
                    // keep the index as the label
                }
                EditImageActivity editImageActivity = StickerCallbacks.this.activity;
                BillingVipActivity.start(editImageActivity, editImageActivity.requestCodeStickerVip, "Editor_Sticker_" + dirName);
            }
        });
        // The dialog is shown only after it is stored in backDialog, so the purchase done callback
        // above can dismiss it.
        Dialog dialog = this.activity.backDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
