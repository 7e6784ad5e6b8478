/*
 * Closes its ChangeSizeDialog when the cancel view is clicked, without calling the dialog's
 * callback, so no size is reported.
 */
package app.ui.dialog;

import android.view.View;

public final class ChangeSizeCancelListener implements View.OnClickListener {
    public final ChangeSizeDialog dialog;

    public ChangeSizeCancelListener(ChangeSizeDialog changeSizeDialog) {
        this.dialog = changeSizeDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
