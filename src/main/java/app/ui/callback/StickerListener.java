package app.ui.callback;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.activity.GallerySelectActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.frame.FrameEditView;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.util.FileUtils;

/**
 * Routes the sticker panel of the frame editor: a picked sticker goes onto the frame; the shop,
 * the gallery (a photo becomes a custom sticker) and billing are opened for a result; a VIP
 * sticker may be unlocked by a rewarded ad.
 */
public final class StickerListener implements StickerScrollLayout.StickerListener {
    public final FrameEditActivity activity;

    public StickerListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddSticker(Bitmap bitmap) {
        ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).addStickerView(bitmap);
        // The panel closes so the new sticker can be moved at once.
        activity.showStickers(false);
    }

    @Override
    public void onClickAddStickerResource() {
        ShopActivity.startTypeResult(activity, 601, activity.REQUEST_STICKER);
    }

    @Override
    public void onDeleteSticker(String path) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
        builder.context = activity;
        builder.callback = new FrameStickerDeleteListener(activity, path);
        builder.buildDeleteDialog();
        builder.show();
    }

    @Override
    public void onGotoVip(StickerPackageInfo info) {
        String event = info != null ? "Frame_Sticker_Goto_Vip_" + info.getName() : "Frame_Sticker_Goto_Vip_";
        BillingVipActivity.start(activity, activity.REQUEST_VIP, event);
    }

    @Override
    public void onSelectPhoto() {
        GallerySelectActivity.start(activity, 1007, activity.REQUEST_ADD_PHOTO);
    }

    /**
     * The ad starts loading before the dialog opens, so it may be ready when the user asks for it.
     */
    @Override
    public void onVipUnlockClick(int index, String path) {
        activity.loadRewardAd();
        String content = activity.getString(R.string.watchAdUnlock) + "(" + activity.getString(R.string.freeInOneDay) + ")";
        activity.retryDialog = new UnlockAdsDialog(activity, content, path, activity.getString(R.string.unlockAdLoading), activity.getString(R.string.retryUnlockAd), new UnlockAdsDialog.UnlockAdsListener() {
            @Override
            public void onRequestLoadAds() {
                ((StickerScrollLayout) activity._$_findCachedViewById(R.id.llFrameStickers)).setCurrentUnlockIndex(index);
                activity.showAdWhenLoaded = true;
                if (activity.rewardedAd != null) {
                    activity.rewardedAd.show(activity, activity.rewardListener);
                    activity.rewardedAd = null;
                    activity.showAdWhenLoaded = false;
                } else if (!activity.adLoading) {
                    activity.loadRewardAd();
                }
            }

            @Override
            public void onVipClick() {
                String from = String.valueOf(index);
                try {
                    from = FileUtils.INSTANCE.getFileParentDirName(path);
                } catch (Exception e) {
                }
                BillingVipActivity.start(activity, activity.REQUEST_VIP, "Frame_Sticker_" + from);
            }
        });
        Dialog dialog = activity.retryDialog;
        dialog.show();
    }
}
