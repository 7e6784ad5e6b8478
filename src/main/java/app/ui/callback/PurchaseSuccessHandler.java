/*
 * After a purchase succeeds on the age photo screen, stores a new purchase success dialog in the
 * activity's discardDialog field, shows it, then tells the given listener the purchase is done.
 */
package app.ui.callback;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

import com.lormevik.photocollage.activity.AgePhotoActivity;

public final class PurchaseSuccessHandler implements VipPurchaseDialog.PurchaseCallback {

    private final AgePhotoActivity activity;
    private final VipPurchaseDialog.PurchaseSuccessDoneListener listener;

    public PurchaseSuccessHandler(AgePhotoActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPurchaseSuccess() {
        activity.discardDialog = new PurchaseSuccessDialog(activity);
        // The dialog is shown before the listener runs.
        if (activity.discardDialog != null) {
            activity.discardDialog.show();
        }
        listener.onPurchaseSuccessDone();
    }
}
