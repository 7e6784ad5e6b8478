/*
 * Dismisses the SizeDialog it holds on click, so its size callback is not called and the input is
 * dropped.
 */
package app.ui.dialog;

import android.view.View;

public final class SizeDialogCancelListener implements View.OnClickListener {
    public final SizeDialog dialog;

    public SizeDialogCancelListener(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
