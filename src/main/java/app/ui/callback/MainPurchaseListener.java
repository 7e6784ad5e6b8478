/*
 * When a VIP purchase succeeds on the main screen, shows a purchase-success dialog kept in the
 * activity's extraDialog field, then notifies the done listener.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.MainActivity;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

public final class MainPurchaseListener implements VipPurchaseDialog.PurchaseCallback {

    public final MainActivity activity;
    public final VipPurchaseDialog.PurchaseSuccessDoneListener callback;

    public MainPurchaseListener(MainActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPurchaseSuccess() {
        activity.extraDialog = new PurchaseSuccessDialog(activity);
        if (activity.extraDialog != null) {
            activity.extraDialog.show();
        }
        // This runs right after show(), regardless of when the dialog is dismissed.
        callback.onPurchaseSuccessDone();
    }
}
