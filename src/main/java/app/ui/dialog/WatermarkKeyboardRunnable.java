/*
 * Opens the soft keyboard for the first watermark field; WatermarkTextDialog posts it through a
 * Handler 300 ms after onCreate.
 */
package app.ui.dialog;

import app.util.AppUtils;

public final class WatermarkKeyboardRunnable implements Runnable {
    public final WatermarkTextDialog dialog;

    public WatermarkKeyboardRunnable(WatermarkTextDialog watermarkTextDialog) {
        this.dialog = watermarkTextDialog;
    }

    @Override
    public void run() {
        AppUtils.showSoftKeyboard(this.dialog.etWatermark1);
    }
}
