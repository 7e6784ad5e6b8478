/*
 * After a VIP purchase succeeds, shows a success dialog on the mixer screen, stores it in
 * loadingDialog, and then calls the done listener at once, without waiting for the dialog to
 * close.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.PhotoMixerActivity;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

/**
 * Shows the success dialog, kept in the mixer's loadingDialog field, and then notifies the
 * listener.
 */
public final class PurchaseCallback implements VipPurchaseDialog.PurchaseCallback {

    private final PhotoMixerActivity activity;
    private final VipPurchaseDialog.PurchaseSuccessDoneListener listener;

    public PurchaseCallback(PhotoMixerActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPurchaseSuccess() {
        // A dialog already held in loadingDialog is only overwritten in the field; it is not
        // dismissed here.
        activity.loadingDialog = new PurchaseSuccessDialog(activity);
        activity.loadingDialog.show();
        listener.onPurchaseSuccessDone();
    }
}
