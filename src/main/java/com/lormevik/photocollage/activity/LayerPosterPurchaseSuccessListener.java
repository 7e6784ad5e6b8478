/*
 * Purchase-success callback that does nothing, so a finished purchase in the dialog causes no
 * further action here.
 */
package com.lormevik.photocollage.activity;

import app.ui.dialog.VipPurchaseDialog;

public final class LayerPosterPurchaseSuccessListener implements VipPurchaseDialog.PurchaseSuccessDoneListener {
    @Override // app.ui.dialog.VipPurchaseDialog.PurchaseSuccessDoneListener
    public void onPurchaseSuccessDone() {
    }
}
