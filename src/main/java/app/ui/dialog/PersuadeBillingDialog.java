/*
 * Dialog urging the user toward billing, with a close icon that dismisses it and a continue area;
 * taps outside are disabled after the listeners are attached.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lormevik.photocollage.R;

public class PersuadeBillingDialog extends Dialog {
    /**
     * Public and not set by the constructor, so any continue callback has to be assigned on the
     * field.
     */
    public PersuadeListener listener;

    public interface PersuadeListener {
        void onContinue();
    }

    public PersuadeBillingDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_persuade_billing);

        findViewById(R.id.rlPersuadeContinue).setOnClickListener(new PersuadeContinueClickListener(this));

        findViewById(R.id.ivClosePersuade).setOnClickListener(new PersuadeCloseClickListener(this));

        findViewById(R.id.rlPersuadeContinue).setOnClickListener(new ContinueDialogListener(this));
        setCanceledOnTouchOutside(false);

    }


}
