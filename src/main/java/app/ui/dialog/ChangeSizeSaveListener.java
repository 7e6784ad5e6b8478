/*
 * On save, reports the choice made in the ChangeSizeDialog it holds and then closes it:
 * onSaveOrigin when the original option is checked, otherwise onChangeSize with the size computed
 * by the last updateSizeText. Without a callback it only dismisses.
 */
package app.ui.dialog;

import android.view.View;

public final class ChangeSizeSaveListener implements View.OnClickListener {
    public final ChangeSizeDialog dialog;

    public ChangeSizeSaveListener(ChangeSizeDialog changeSizeDialog) {
        this.dialog = changeSizeDialog;
    }

    @Override
    public void onClick(View v) {
        ChangeSizeDialog changeSizeDialog = this.dialog;
        if (changeSizeDialog.listener != null) {
            if (changeSizeDialog.rdbOriginal.isChecked()) {
                changeSizeDialog.listener.onSaveOrigin();
            } else {
                changeSizeDialog.listener.onChangeSize(changeSizeDialog.changedWidth, changeSizeDialog.changedHeight);
            }
        }
        changeSizeDialog.dismiss();
    }
}
