/*
 * Click handler bound to one PersuadeBillingDialog that dismisses that dialog when its close view
 * is tapped.
 */
package app.ui.dialog;

import android.view.View;

public final class PersuadeCloseClickListener implements View.OnClickListener {
    public final PersuadeBillingDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public PersuadeCloseClickListener(PersuadeBillingDialog dialog) {
        this.dialog = dialog;
    }
}
