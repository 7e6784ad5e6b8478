/*
 * Fixed-width, centered dialog promoting an installable scanner app, with a close image and an
 * install button whose click handlers each receive this dialog. onCreate inflates the layout
 * first, then resizes the window, then looks up and wires the two views.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.lormevik.photocollage.R;

public class PdfTryDialog extends Dialog {
    public ImageView  closeImage;
    public TextView installButton;


    public PdfTryDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pdf_try);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Width is the screen width minus AppUtils.dpToPx(60); for example, a 1080 px screen with
        // dpToPx(60) returning 180 gives a 900 px dialog, and the height wraps the content.
        windowLayoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(windowLayoutParams);
        window.setGravity(Gravity.CENTER);

        closeImage = findViewById(R.id.ivClosePdfRecommend);
        installButton = findViewById(R.id.tvTryPdfInstall);

        closeImage.setOnClickListener(new InstallScannerCancelListener(this));

        installButton.setOnClickListener(new InstallScannerListener(this));


    }
}
