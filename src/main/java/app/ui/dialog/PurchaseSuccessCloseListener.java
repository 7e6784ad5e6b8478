/*
 * Click handler tied to one PurchaseSuccessDialog; tapping the close view dismisses that dialog
 * with no other effect.
 */
package app.ui.dialog;

import android.view.View;

public final class PurchaseSuccessCloseListener implements View.OnClickListener {
    public final PurchaseSuccessDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public PurchaseSuccessCloseListener(PurchaseSuccessDialog dialog) {
        this.dialog = dialog;
    }
}
