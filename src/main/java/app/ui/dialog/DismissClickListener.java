/*
 * Click listener bound to one QrInstallDialog that closes that dialog when any view it is attached
 * to is tapped.
 */
package app.ui.dialog;

import android.view.View;

// Custom listener to dismiss the dialog
public final class DismissClickListener implements View.OnClickListener {
    public final QrInstallDialog dialog;

    public DismissClickListener(QrInstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
