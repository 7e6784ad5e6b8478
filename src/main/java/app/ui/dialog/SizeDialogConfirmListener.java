/*
 * Reads the width and height typed into a SizeDialog and converts them according to the unit in
 * sizeType. It passes the whole-number result to the dialog's callback and closes the dialog.
 * Input that is empty, unparsable or zero is ignored, and the dialog stays open.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

public final class SizeDialogConfirmListener implements View.OnClickListener {
    public final SizeDialog dialog;

    public SizeDialogConfirmListener(SizeDialog sizeDialog) {
        this.dialog = sizeDialog;
    }

    @Override
    public void onClick(View v) {
        SizeDialog sizeDialog = this.dialog;
        if (sizeDialog.callback != null) {
            String widthText = sizeDialog.widthInput.getText().toString();
            String heightText = sizeDialog.heightInput.getText().toString();
            if (!TextUtils.isEmpty(widthText) && !TextUtils.isEmpty(heightText)) {
                float width = 0.0f;
                float height;
                // If width fails to parse it stays 0, and if height fails it is set to 0; either
                // way the zero test below rejects the input. For example, "12" and "abc" give 12
                // and 0, and nothing is sent.
                try {
                    width = Float.parseFloat(widthText);
                    height = Float.parseFloat(heightText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    height = 0.0f;
                }
                // Only exact zero is rejected; negative numbers pass through to the conversion.
                if (width != 0.0f && height != 0.0f) {
                    // sizeType: 1 pixels, 2 centimeters, 3 inches, 4 millimeters
                    if (sizeDialog.sizeType == 1) {
                        SizeDialog.SizeDoneListener callback = sizeDialog.callback;
                        if (callback != null) {
                            // Pixels are only truncated, so 12.7 becomes 12.
                            callback.onDone((int) width, (int) height);
                            sizeDialog.dismiss();
                        }
                    }
                    // The unit tests are separate ifs, but sizeType holds one value, so at most
                    // one runs; any other value sends nothing and leaves the dialog open.
                    if (sizeDialog.sizeType == 2 && sizeDialog.callback != null) {
                        // Centimeters are ten millimeters (applyDimension unit 5) each.
                        int newWidth = (int) (sizeDialog.applyDimension(5, width * 10.0f, sizeDialog.getContext().getResources().getDisplayMetrics()));
                        int newHeight = (int) (sizeDialog.applyDimension(5, height * 10.0f, sizeDialog.getContext().getResources().getDisplayMetrics()));
                        // For example, 2.5 cm reaches applyDimension as 25 with unit 5, the same
                        // path that millimetres take.
                        sizeDialog.callback.onDone(newWidth, newHeight);
                        sizeDialog.dismiss();
                    }
                    if (sizeDialog.sizeType == 3 && sizeDialog.callback != null) {
                        // Inches go to applyDimension unchanged with unit 4, and the float result
                        // is truncated to int.
                        int newWidth = (int) sizeDialog.applyDimension(4, width, sizeDialog.getContext().getResources().getDisplayMetrics());
                        int newHeight = (int) sizeDialog.applyDimension(4, height, sizeDialog.getContext().getResources().getDisplayMetrics());
                        sizeDialog.callback.onDone(newWidth, newHeight);
                        sizeDialog.dismiss();
                    }
                    if (sizeDialog.sizeType == 4 && sizeDialog.callback != null) {
                        // Millimetres use unit 5 with the raw value, so 25 mm and 2.5 cm give the
                        // same result.
                        int newWidth = (int) sizeDialog.applyDimension(5, width, sizeDialog.getContext().getResources().getDisplayMetrics());
                        int newHeight = (int) sizeDialog.applyDimension(5, height, sizeDialog.getContext().getResources().getDisplayMetrics());
                        sizeDialog.callback.onDone(newWidth, newHeight);
                        sizeDialog.dismiss();
                    }
                }
            }
        }
    }
}
