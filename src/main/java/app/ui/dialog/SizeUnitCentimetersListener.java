package app.ui.dialog;

import android.view.View;

import com.lormevik.photocollage.R;

public final class SizeUnitCentimetersListener implements View.OnClickListener {
    public final SizeDialog dialog;

    public SizeUnitCentimetersListener(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void onClick(View v) {
        SizeDialog sizeDialog = this.dialog;
        sizeDialog.tvSizeType.setText(R.string.centimeters);
        // Unit code 2 means centimeters. The confirm handler converts them as ten millimeters each.
        sizeDialog.sizeType = 2;
        sizeDialog.popupWindow.dismiss();
    }
}
