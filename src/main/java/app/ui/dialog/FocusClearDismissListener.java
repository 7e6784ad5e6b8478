/*
 * Runs when the watermark dialog is dismissed and drops focus from both of its host's watermark
 * text fields. Both fields must be non-null by then.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class FocusClearDismissListener implements DialogInterface.OnDismissListener {
    public final WatermarkTextDialog host;

    public FocusClearDismissListener(WatermarkTextDialog host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        host.etWatermark1.clearFocus();
        host.etWatermark2.clearFocus();
    }
}
