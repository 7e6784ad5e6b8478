/*
 * Handles the continue button of a PersuadeBillingDialog: calls the dialog's
 * PersuadeListener.onContinue when one is set, then dismisses the dialog in either case.
 */
package app.ui.dialog;

import android.view.View;

public final class ContinueDialogListener implements View.OnClickListener {
    public final PersuadeBillingDialog dialog;

    public ContinueDialogListener(PersuadeBillingDialog persuadeBillingDialog) {
        this.dialog = persuadeBillingDialog;
    }

    @Override
    public void onClick(View v) {
        PersuadeBillingDialog billingDialog = this.dialog;
        PersuadeBillingDialog.PersuadeListener callback = billingDialog.listener;
        if (callback != null) {
            callback.onContinue();
        }
        billingDialog.dismiss();
    }
}
