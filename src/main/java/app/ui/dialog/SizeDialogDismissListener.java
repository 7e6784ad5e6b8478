/*
 * Cleanup run whenever the SizeDialog is dismissed: clears focus from both inputs, hides the soft
 * keyboard through the width field, and closes any open popup.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.widget.PopupWindow;

import app.util.AppUtils;

public class SizeDialogDismissListener implements DialogInterface.OnDismissListener {
    public final SizeDialog dialog;

    public SizeDialogDismissListener(SizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.widthInput.clearFocus();
        dialog.heightInput.clearFocus();
        AppUtils.hideSoftKeyboard(dialog.widthInput);

        PopupWindow popupWindow = dialog.popupWindow;
        // The popup is dismissed and dropped only while showing; a popup that is not showing keeps
        // its reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            dialog.popupWindow.dismiss();
            dialog.popupWindow = null;
        }
    }
}
