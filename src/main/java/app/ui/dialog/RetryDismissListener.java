/*
 * Closes the NoPurchaseDialog it holds on click, without calling onTryAgain or any other listener.
 */
package app.ui.dialog;

import android.view.View;

public final class RetryDismissListener implements View.OnClickListener {
    public final NoPurchaseDialog dialog;

    public RetryDismissListener(NoPurchaseDialog noPurchaseDialog) {
        this.dialog = noPurchaseDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
