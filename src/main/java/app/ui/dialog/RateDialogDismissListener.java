/*
 * Closes the RateUsDialog it holds when clicked; no rating is logged or stored.
 */
package app.ui.dialog;

import android.view.View;

public final class RateDialogDismissListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateDialogDismissListener(RateUsDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
