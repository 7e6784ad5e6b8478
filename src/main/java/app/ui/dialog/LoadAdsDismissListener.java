/*
 * Closes the UnlockAdsDialog it holds when clicked, without telling the dialog's
 * UnlockAdsListener.
 */
package app.ui.dialog;

import android.view.View;

public final class LoadAdsDismissListener implements View.OnClickListener {
    public final UnlockAdsDialog dialog;

    public LoadAdsDismissListener(UnlockAdsDialog unlockAdsDialog) {
        this.dialog = unlockAdsDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
