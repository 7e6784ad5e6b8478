/*
 * Install-button handler for QrInstallDialog: opens the store page of the QR generator package,
 * records a Flurry event, then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.Objects;

import app.util.AppUtils;

public final class QrInstallClickListener implements View.OnClickListener {
    public final QrInstallDialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        // The market URI is built from a fixed package id, so promoting a different app means
        // editing this string.
        AppUtils.gotoMarket("market://details?id="+"qrcodegenerator.qrcreator.qrscanner");
        FlurryAgent.logEvent("goto_install_qr_scanner");
        dialog.dismiss();
    }

    public QrInstallClickListener(QrInstallDialog dialog) {
        this.dialog = dialog;
    }
}
