/*
 * Shows a yes/no dialog whose confirm label and question come from a small builder. Callers set
 * the builder's context and callback fields, call buildDeleteDialog or buildDiscardDialog to
 * create the dialog, and then call show(). onCreate puts the stored texts into the layout and
 * routes both buttons to onClick, which dismisses the dialog and runs the callback for confirm
 * only.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormevik.photocollage.R;

import app.util.ResourceUtils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public ConfirmCallback callback;
    public TextView confirmView;
    public TextView cancelView;
    /**
     * The constructor always replaces both of these initial values.
     */
    public String confirmText = ResourceUtils.getString(R.string.confirm);
    public String contentText = "";
    public TextView contentView;

    public static class ConfirmDialogBuilder {
        public Context context;
        public ConfirmCallback callback;
        /**
         * Null until one of the build methods runs; in that case show() does nothing.
         */
        public ConfirmDialog dialog;

        public void show() {
            try {
                Dialog confirmDialog = this.dialog;
                if (confirmDialog != null) {
                    confirmDialog.show();
                    // After showing, one window flag is cleared; any exception from these steps is
                    // printed and not passed on to the caller.
                    this.dialog.getWindow().clearFlags(131072);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ConfirmDialogBuilder buildDeleteDialog() {
            // Builds from this builder's current context and callback, so both must be set before
            // this call.
            this.dialog = new ConfirmDialog(this, ResourceUtils.getString(R.string.confirm), ResourceUtils.getString(R.string.deleteShapeAsk));
            return this;
        }

        public ConfirmDialogBuilder buildDiscardDialog() {
            this.dialog = new ConfirmDialog(this, ResourceUtils.getString(R.string.discard), ResourceUtils.getString(R.string.discardAsk));
            return this;
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public ConfirmDialog(ConfirmDialogBuilder builder, String confirmText, String contentText) {
        super(builder.context, R.style.custom_dialog);
        this.callback = builder.callback;
        this.confirmText = confirmText;
        this.contentText = contentText;
    }

    @Override
    public void onClick(View v) {
        // When ResourceUtils.isFastClick returns true, the click is ignored by both buttons.
        if (ResourceUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvCancelConfirm) {
            dismiss();
        } else if (id == R.id.tvConfirm) {
            // Dismissal comes before onConfirm; cancel closes the dialog without calling it.
            dismiss();
            ConfirmCallback confirmCallback = this.callback;
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_discard);
        this.cancelView = (TextView) findViewById(R.id.tvCancelConfirm);
        this.cancelView.setOnClickListener(this);
        this.confirmView = (TextView) findViewById(R.id.tvConfirm);
        this.confirmView.setOnClickListener(this);
        this.confirmView.setText(this.confirmText);
        TextView tvConfirmTips = (TextView) findViewById(R.id.tvConfirmTips);
        this.contentView = (TextView) findViewById(R.id.tvConfirmContent);
        this.contentView.setText(this.contentText);
    }
}
