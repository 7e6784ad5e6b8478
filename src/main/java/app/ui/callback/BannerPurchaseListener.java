/*
 * When a VIP purchase succeeds, shows a purchase-success dialog over the banner activity and then
 * notifies the done listener it was built with. The dialog is kept in the activity's pendingDialog
 * field.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.BannerActivity;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

public final class BannerPurchaseListener implements VipPurchaseDialog.PurchaseCallback {

    public final BannerActivity activity;
    public final VipPurchaseDialog.PurchaseSuccessDoneListener callback;

    public BannerPurchaseListener(BannerActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPurchaseSuccess() {
        activity.pendingDialog = new PurchaseSuccessDialog(activity);
        if (activity.pendingDialog != null) {
            activity.pendingDialog.show();
        }
        // The done listener runs as soon as show() returns. It does not wait for the dialog to be
        // dismissed.
        callback.onPurchaseSuccessDone();
    }
}
