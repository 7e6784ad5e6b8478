/*
 * Handles the try-again button of a NoPurchaseDialog: calls its TryAgainListener.onTryAgain when
 * one is set, then dismisses the dialog whether or not a listener exists.
 */
package app.ui.dialog;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final NoPurchaseDialog dialog;

    public RetryClickListener(NoPurchaseDialog noPurchaseDialog) {
        this.dialog = noPurchaseDialog;
    }

    @Override
    public void onClick(View v) {
        NoPurchaseDialog purchaseDialog = this.dialog;
        NoPurchaseDialog.TryAgainListener callback = purchaseDialog.listener;
        if (callback != null) {
            callback.onTryAgain();
        }
        purchaseDialog.dismiss();
    }
}
