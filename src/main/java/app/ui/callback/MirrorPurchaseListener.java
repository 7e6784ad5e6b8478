/*
 * After a successful VIP purchase from the mirror screen, this callback shows a purchase success
 * dialog and stores it in the activity's purchaseDialog field. It then calls the supplied done
 * listener. That listener runs right after show is called, not when the dialog is closed.
 */
package app.ui.callback;

import android.app.Dialog;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;

public final class MirrorPurchaseListener implements VipPurchaseDialog.PurchaseCallback {

    public final MirrorPhotoActivity activity;
    public final VipPurchaseDialog.PurchaseSuccessDoneListener doneCallback;

    public MirrorPurchaseListener(MirrorPhotoActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener doneCallback) {
        this.activity = activity;
        this.doneCallback = doneCallback;
    }

    @Override // app.ui.dialog.VipPurchaseDialog.PurchaseCallback
    public final void onPurchaseSuccess() {
        this.activity.purchaseDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.purchaseDialog;
        if (dialog != null) {
            dialog.show();
        }
        this.doneCallback.onPurchaseSuccessDone();
    }
}
