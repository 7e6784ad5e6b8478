/*
 * Full-screen, transparent-background dialog offering a rate button that opens the store and a
 * close button that dismisses it; outside taps don't close it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lormevik.photocollage.R;

public class PurchaseSuccessDialog extends Dialog {
    /**
     * Constant 0 assigned in the static initializer; MarketClickListener reads it on each click.
     */
    public static final int successCode;

    static {
        successCode = 0;
    }

    public PurchaseSuccessDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_success);

        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // MATCH_PARENT in both directions makes the window cover the screen, unlike the other
        // dialogs here, which use a computed width.
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(windowLayoutParams);
        window.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);


        // The rate view uses MarketClickListener's single static instance, since that handler
        // keeps no per-dialog state.
        findViewById(R.id.tvRate).setOnClickListener(MarketClickListener.instance);

        findViewById(R.id.tvClose).setOnClickListener(new PurchaseSuccessCloseListener(this));
    }
}
