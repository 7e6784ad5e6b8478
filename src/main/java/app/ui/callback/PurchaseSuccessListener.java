/*
 * Handles a successful VIP purchase in FrameEditActivity. It shows a new PurchaseSuccessDialog,
 * stored on the activity, and then passes the success on to the given PurchaseSuccessDoneListener.
 */
package app.ui.callback;

import android.app.Dialog;

import com.lormevik.photocollage.activity.FrameEditActivity;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

public final class PurchaseSuccessListener implements VipPurchaseDialog.PurchaseCallback {
    public final FrameEditActivity activity;
    public final VipPurchaseDialog.PurchaseSuccessDoneListener purchaseFlow;

    public PurchaseSuccessListener(FrameEditActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener purchaseSuccessDoneListener) {
        this.activity = activity;
        this.purchaseFlow = purchaseSuccessDoneListener;
    }

    @Override
    public void onPurchaseSuccess() {
        // Replaces any dialog held in the activity's purchaseSuccessDialog field.
        this.activity.purchaseSuccessDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.purchaseSuccessDialog;
        if (dialog != null) {
            dialog.show();
        }
        // This runs right after show() is requested, so the listener does not wait for the dialog
        // to close.
        this.purchaseFlow.onPurchaseSuccessDone();
    }
}
