/*
 * Forwards a click to the UnlockAdsDialog's onVipClick when a listener is set; it does not dismiss
 * the dialog itself.
 */
package app.ui.dialog;

import android.view.View;

public final class VipClickListener implements View.OnClickListener {
    public final UnlockAdsDialog dialog;

    public VipClickListener(UnlockAdsDialog unlockAdsDialog) {
        this.dialog = unlockAdsDialog;
    }

    @Override
    public void onClick(View v) {
        UnlockAdsDialog.UnlockAdsListener callback = this.dialog.listener;
        if (callback != null) {
            callback.onVipClick();
        }
    }
}
