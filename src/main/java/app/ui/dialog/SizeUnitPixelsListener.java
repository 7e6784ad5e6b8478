/*
 * Selects pixels in a SizeDialog's unit menu: shows the unit name, sets sizeType to 1, whose
 * values the confirm listener only truncates, and closes the popup.
 */
package app.ui.dialog;

import android.view.View;

import com.lormevik.photocollage.R;

public final class SizeUnitPixelsListener implements View.OnClickListener {
    public final SizeDialog dialog;

    public SizeUnitPixelsListener(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void onClick(View v) {
        SizeDialog sizeDialog = this.dialog;
        sizeDialog.tvSizeType.setText(R.string.pixels);
        sizeDialog.sizeType = 1;
        sizeDialog.popupWindow.dismiss();
    }
}
