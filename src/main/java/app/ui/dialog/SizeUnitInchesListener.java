/*
 * Selects inches in a SizeDialog's unit menu: updates the unit label, sets sizeType to 3, which
 * the confirm listener converts with applyDimension unit 4, and closes the popup.
 */
package app.ui.dialog;

import android.view.View;

import com.lormevik.photocollage.R;

public final class SizeUnitInchesListener implements View.OnClickListener {
    public final SizeDialog dialog;

    public SizeUnitInchesListener(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void onClick(View v) {
        SizeDialog sizeDialog = this.dialog;
        sizeDialog.tvSizeType.setText(R.string.inches);
        sizeDialog.sizeType = 3;
        sizeDialog.popupWindow.dismiss();
    }
}
