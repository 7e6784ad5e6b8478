/*
 * On click, opens a store page through AppUtils.gotoMarket, logs a Flurry analytics event for it,
 * and then closes the PdfTryDialog it holds.
 */
package app.ui.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;

import app.util.AppUtils;

public final class InstallScannerListener implements View.OnClickListener {
    public final PdfTryDialog dialog;

    public InstallScannerListener(PdfTryDialog pdfTryDialog) {
        this.dialog = pdfTryDialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.gotoMarket("market://details?id=com.example.app");
        FlurryAgent.logEvent("goto_install_pdf_scanner");
        this.dialog.dismiss();
    }
}
