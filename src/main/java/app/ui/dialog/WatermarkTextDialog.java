/*
 * Edits two lines of watermark text in a centred dialog. The constructor keeps the starting texts
 * and the callback. onCreate sizes the window, attaches a MaxLengthTextWatcher with argument 100
 * to each field, fills in the starting texts and wires cancel and done to WatermarkCancelListener
 * and WatermarkEditListener. It then focuses the first field before a delayed keyboard request.
 * The done listener reads both fields at click time and hands them to EditCallback.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lormevik.photocollage.R;

import app.util.AppUtils;
import app.utils.MaxLengthTextWatcher;

public class WatermarkTextDialog extends Dialog {
    public EditText etWatermark1;
    public EditText etWatermark2;
    public String initialText1;
    public String initialText2;
    public EditCallback editCallback;

    public interface EditCallback {
        void onEdit(String str, String str2);
    }

    public WatermarkTextDialog(Context context, String str, String str2, EditCallback editCallback) {
        super(context, R.style.custom_dialog);
        initialText1 = str;
        initialText2 = str2;
        this.editCallback = editCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watermark_text);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is the screen width minus 60 dp wide.
        attributes.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        etWatermark1 = (EditText) findViewById(R.id.etWatermark1);
        etWatermark2 = (EditText) findViewById(R.id.etWatermark2);
        // The watchers are added before the starting text is set, so the prefilled text also
        // passes through them.
        etWatermark1.addTextChangedListener(new MaxLengthTextWatcher(etWatermark1, null, 100));
        etWatermark2.addTextChangedListener(new MaxLengthTextWatcher(etWatermark2, null, 100));
        findViewById(R.id.tvCancelWatermark).setOnClickListener(new WatermarkCancelListener(this));
        findViewById(R.id.tvDoneWatermark).setOnClickListener(new WatermarkEditListener(this));
        // Null or empty starting text leaves the field as laid out.
        if (!TextUtils.isEmpty(initialText1)) {
            etWatermark1.setText(initialText1);
        }
        if (!TextUtils.isEmpty(initialText2)) {
            etWatermark2.setText(initialText2);
        }
        setOnDismissListener(new FocusClearDismissListener(this));
        // Focus comes first; the keyboard is requested 300 ms later through
        // WatermarkKeyboardRunnable, after onCreate has returned.
        etWatermark1.requestFocus();
        new Handler().postDelayed(new WatermarkKeyboardRunnable(this), 300);
    }
}
