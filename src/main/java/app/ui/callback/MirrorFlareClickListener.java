/*
 * Handles the mirror screen's save click. When the selected flare is VIP-only and the user is not
 * VIP, it opens a purchase dialog instead of saving; otherwise it saves the photo with
 * savePhoto(false).
 */
package app.ui.callback;

import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;

import java.util.Objects;

import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;

public final class MirrorFlareClickListener implements View.OnClickListener {
    public final MirrorPhotoActivity activity;

    public MirrorFlareClickListener(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FlareScrollLayout footerMirrorFlare = (FlareScrollLayout) activity._$_findCachedViewById(R.id.footerMirrorFlare);
        if (footerMirrorFlare.isCurrentVip() && !AppUtils.isVip()) {
            // After a successful purchase the flare footer only redraws its VIP state; the save is
            // not retried here, so the user must click again.
            VipPurchaseDialog.PurchaseSuccessDoneListener doneListener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                @Override
                public void onPurchaseSuccessDone() {
                    FlareScrollLayout footer = (FlareScrollLayout) activity._$_findCachedViewById(R.id.footerMirrorFlare);
                    footer.refreshVipUi();
                }
            };
            Objects.requireNonNull(activity);
            // The dialog is stored on activity.vipDialog, replacing any earlier reference, and is
            // tagged "mirror_flare_vip".
            activity.vipDialog = new VipPurchaseDialog(
                    activity,
                    new MirrorPurchaseListener(activity, doneListener), "mirror_flare_vip");
            activity.vipDialog.show();
            return;
        }

        activity.savePhoto(false);
    }
}
