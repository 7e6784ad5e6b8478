/*
 * Dialog showing a caller-supplied message with cancel and try-again buttons, each wired to a
 * listener object that receives this dialog. The message and TryAgainListener are stored at
 * construction and read once the layout exists.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormevik.photocollage.R;

public class NoPurchaseDialog extends Dialog {
    public TryAgainListener listener;
    public TextView messageView;
    public String message;

    public interface TryAgainListener {

        void onTryAgain();
    }

    public NoPurchaseDialog(Context context, String message, TryAgainListener listener) {
        super(context, R.style.custom_dialog);
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_purchase);

        messageView = (TextView)findViewById(R.id.tvNoPurchase);
        // The text is set only here, so changing message after the dialog is first shown does not
        // update the view.
        messageView.setText(message);

        View cancelButton = findViewById(R.id.tvCancelNoPurchase);
        cancelButton.setOnClickListener(new RetryDismissListener(this));

        View tryAgainButton = findViewById(R.id.tvOkNoPurchase);
        tryAgainButton.setOnClickListener(new RetryClickListener(this));

    }
}
