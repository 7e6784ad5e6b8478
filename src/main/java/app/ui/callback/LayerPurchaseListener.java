/*
 * After a successful VIP purchase in the layer poster editor, creates a success dialog, stores it
 * on the activity, shows it, and then tells the given listener that the purchase is done.
 */
package app.ui.callback;

import android.app.Dialog;

import com.lormevik.photocollage.activity.LayerPosterEditActivity;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

/**
 * 购买成功后显示成功弹窗
 */
public final class LayerPurchaseListener implements VipPurchaseDialog.PurchaseCallback {

    public final LayerPosterEditActivity activity;

    public final VipPurchaseDialog.PurchaseSuccessDoneListener listener;

    public LayerPurchaseListener(LayerPosterEditActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPurchaseSuccess() {

        // Each success replaces whatever dialog the activity held in this field before.
        this.activity.purchaseSuccessDialog = new PurchaseSuccessDialog(this.activity);
        Dialog dialog = this.activity.purchaseSuccessDialog;
        if (dialog != null) {
            dialog.show();
        }

        // The listener is called right after show returns, not when the user closes the dialog.
        this.listener.onPurchaseSuccessDone();
    }
}
