/*
 * Opens the unit menu of a SizeDialog as a drop-down below its unit row. Each entry is wired to
 * the matching listener, which sets sizeType and closes the popup.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lormevik.photocollage.R;

import app.util.AppUtils;

public final class SizeUnitPopupListener implements View.OnClickListener {
    public final SizeDialog dialog;

    public SizeUnitPopupListener(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void onClick(View v) {
        SizeDialog sizeDialog = this.dialog;
        // The menu is inflated afresh on every click, and a new PopupWindow replaces
        // sizeDialog.popupWindow; this is the popup the unit listeners dismiss.
        View view = LayoutInflater.from(sizeDialog.getContext()).inflate(R.layout.layout_size_type_list, null);
        view.findViewById(R.id.tvTypePixels).setOnClickListener(new SizeUnitPixelsListener(sizeDialog));
        view.findViewById(R.id.tvTypeCentimeters).setOnClickListener(new SizeUnitCentimetersListener(sizeDialog));
        view.findViewById(R.id.tvTypeInches).setOnClickListener(new SizeUnitInchesListener(sizeDialog));
        view.findViewById(R.id.tvTypeMillimeters).setOnClickListener(new SizeUnitMillimetersListener(sizeDialog));
        (sizeDialog.popupWindow = new PopupWindow(view, AppUtils.getScreenWidth() - AppUtils.dpToPx(100), -1, true))
                .setOutsideTouchable(true);
        sizeDialog.popupWindow.showAsDropDown(sizeDialog.layoutSizeType, 3, 0, 0);
    }
}
