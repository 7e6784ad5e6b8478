/*
 * When a VIP purchase succeeds inside the collage editor, shows a purchase-success dialog and then
 * tells the supplied done listener. The dialog is stored in the activity's purchaseSuccessDialog
 * field.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

public final class CollagePurchaseListener implements VipPurchaseDialog.PurchaseCallback {

    public final CollagePhotoActivity activity;
    public final VipPurchaseDialog.PurchaseSuccessDoneListener callback;

    public CollagePurchaseListener(CollagePhotoActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPurchaseSuccess() {
        activity.purchaseSuccessDialog = new PurchaseSuccessDialog(activity);
        if (activity.purchaseSuccessDialog != null) {
            activity.purchaseSuccessDialog.show();
        }
        // The done listener is invoked straight after show(), without waiting for the user to
        // close the dialog.
        callback.onPurchaseSuccessDone();
    }
}
