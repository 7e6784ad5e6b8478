/*
 * Selects millimetres in a SizeDialog's unit menu: shows the unit name, sets sizeType to 4, which
 * is converted on confirm with applyDimension unit 5, and closes the popup.
 */
package app.ui.dialog;

import android.view.View;

import com.lormevik.photocollage.R;

public final class SizeUnitMillimetersListener implements View.OnClickListener {
    public final SizeDialog dialog;

    public SizeUnitMillimetersListener(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void onClick(View v) {
        SizeDialog sizeDialog = this.dialog;
        sizeDialog.tvSizeType.setText(R.string.millimeters);
        sizeDialog.sizeType = 4;
        sizeDialog.popupWindow.dismiss();
    }
}
