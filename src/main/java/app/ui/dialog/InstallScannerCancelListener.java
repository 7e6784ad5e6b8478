/*
 * Dismisses the PdfTryDialog it holds on click, without opening the store or logging any event.
 */
package app.ui.dialog;

import android.view.View;

public final class InstallScannerCancelListener implements View.OnClickListener {
    public final PdfTryDialog dialog;

    public InstallScannerCancelListener(PdfTryDialog pdfTryDialog) {
        this.dialog = pdfTryDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
