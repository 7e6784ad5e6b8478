/*
 * Close-icon handler for VipPurchaseDialog that dismisses it without starting a purchase or
 * calling the purchase callback.
 */
package app.ui.dialog;

import android.view.View;

public final class VipDialogCloseListener implements View.OnClickListener {
    public final VipPurchaseDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public VipDialogCloseListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }
}
