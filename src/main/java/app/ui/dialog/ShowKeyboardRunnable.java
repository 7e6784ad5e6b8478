/*
 * Opens the soft keyboard for the SizeDialog's width input; as a Runnable it can be posted to run
 * later.
 */
package app.ui.dialog;

import app.util.AppUtils;

public final class ShowKeyboardRunnable implements Runnable {
    public final SizeDialog dialog;

    public ShowKeyboardRunnable(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void run() {
        AppUtils.showSoftKeyboard(this.dialog.widthInput);
    }
}
