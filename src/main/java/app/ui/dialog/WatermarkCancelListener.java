/*
 * Closes the WatermarkTextDialog without calling its EditCallback, so text typed into either field
 * is not reported.
 */
package app.ui.dialog;

import android.view.View;

public final class WatermarkCancelListener implements View.OnClickListener {
    public final WatermarkTextDialog dialog;

    public WatermarkCancelListener(WatermarkTextDialog watermarkTextDialog) {
        this.dialog = watermarkTextDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
