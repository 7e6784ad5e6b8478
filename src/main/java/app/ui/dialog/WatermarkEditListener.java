/*
 * On done, passes the current text of both watermark fields, in order, to the dialog's
 * EditCallback when one is set; it does not dismiss the dialog itself.
 */
package app.ui.dialog;

import android.view.View;

public final class WatermarkEditListener implements View.OnClickListener {
    public final WatermarkTextDialog dialog;

    public WatermarkEditListener(WatermarkTextDialog watermarkTextDialog) {
        this.dialog = watermarkTextDialog;
    }

    @Override
    public void onClick(View v) {
        WatermarkTextDialog watermarkDialog = this.dialog;
        WatermarkTextDialog.EditCallback callback = watermarkDialog.editCallback;
        if (callback != null) {
            callback.onEdit(watermarkDialog.etWatermark1.getText().toString(), watermarkDialog.etWatermark2.getText().toString());
        }
    }
}
