/*
 * Dialog promoting a QR code generator app, showing an animated example image plus close and
 * install buttons. The landscape flag passed at construction picks one of two layouts, and only
 * the portrait path resizes and centers the window. The stored Context feeds Glide, and both
 * buttons get handlers that receive this dialog.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.lormevik.photocollage.R;

import app.util.AppUtils;

public class QrInstallDialog extends Dialog {
    public ImageView  closeButton;
    public TextView tryInstallButton;
    public Context context;
    public AppCompatImageView gifView;
    /**
     * Read once in onCreate, so it must be set before the dialog is first shown.
     */
    public boolean landscape = false;

    public QrInstallDialog(Context context, boolean landscape) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.landscape = landscape;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // In landscape the window keeps the size given by the dialog style, since no layout params
        // change on this branch.
        if (landscape) {
            this.setContentView(R.layout.dialog_land_install_qr_generator);
        } else {
            this.setContentView(R.layout.dialog_install_qr_generator);
            Window window = getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            // Portrait width is the screen width less AppUtils.dpToPx(60), with the height
            // wrapping the content.
            windowLayoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setAttributes(windowLayoutParams);
            window.setGravity(Gravity.CENTER);
        }



        // These lookups run after setContentView in both branches, so both layouts need all three
        // ids or the listener and image calls below fail on null views.
        closeButton = findViewById(R.id.ivCloseQrRecommend);
        tryInstallButton = findViewById(R.id.tvTryQrInstall);
        gifView = findViewById(R.id.ivGifQr);

        // Loads R.mipmap.qr_gif_example into gifView using disk cache strategy DiskCacheStrategy.AUTOMATIC.
        com.bumptech.glide.RequestBuilder builder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.mipmap.qr_gif_example))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
        builder.into(gifView);
        closeButton.setOnClickListener(new DismissClickListener(this));
        tryInstallButton.setOnClickListener(new QrInstallClickListener(this));

    }
}
