/*
 * Click handler holding one PersuadeBillingDialog; a tap dismisses that dialog and triggers no
 * other action.
 */
package app.ui.dialog;

import android.view.View;

public final class PersuadeContinueClickListener implements View.OnClickListener {
    public final PersuadeBillingDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public PersuadeContinueClickListener(PersuadeBillingDialog dialog) {
        this.dialog = dialog;
    }
}
