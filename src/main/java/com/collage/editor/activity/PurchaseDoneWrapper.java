package com.collage.editor.activity;

import com.lormevik.photocollage.activity.ShopActivity;

import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;

/**
 * On purchase success in the shop, shows a success dialog held in loadingDialog, then runs the
 * done callback.
 */
public final class PurchaseDoneWrapper implements VipPurchaseDialog.PurchaseCallback {
    public final ShopActivity activity;
    public final VipPurchaseDialog.PurchaseSuccessDoneListener callback;

    public PurchaseDoneWrapper(ShopActivity activity, VipPurchaseDialog.PurchaseSuccessDoneListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPurchaseSuccess() {
        activity.loadingDialog = new PurchaseSuccessDialog(activity);
        activity.loadingDialog.show();
        callback.onPurchaseSuccessDone();
    }
}
