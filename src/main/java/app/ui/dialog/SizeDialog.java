/*
 * Dialog asking for a width and height, with cancel and done buttons, a size-type row handled by
 * SizeUnitPopupListener, and a dismiss listener that tidies focus, the keyboard and the popup.
 * Each listener receives this dialog and reads or writes its public fields, so those fields are
 * the shared state. callback holds the SizeDoneListener given at construction, whose onDone takes
 * a width and height. onCreate focuses the width field and shows the keyboard after a short delay.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.lormevik.photocollage.R;

public class SizeDialog extends Dialog {
    public EditText widthInput;
    public EditText heightInput;
    public View popAnchor;


    public int sizeType = 1;
    public RelativeLayout layoutSizeType;
    public TextView tvSizeType;
    public SizeDoneListener callback;
    /**
     * Null until set outside onCreate; SizeDialogDismissListener closes it and resets it to null.
     */
    public PopupWindow popupWindow;

    public interface SizeDoneListener {
        void onDone(int width, int height);
    }

    public SizeDialog(Context context, SizeDoneListener listener) {
        super(context, R.style.custom_dialog);
        this.callback = listener;
    }

    /**
     * Converts a dimension given in the specified unit to pixels.
     *
     * @param unit    The unit to convert from.
     * @param value   The value to apply the unit to.
     * @param metrics Current display metrics used for the conversion.
     *
     * @return The value in pixels, or 0 for an unknown unit.
     */
    public final float applyDimension(int unit, float value, DisplayMetrics metrics) {
        // Worked examples: DIP 10 with density 2.0 gives 20 px; PT 12 with xdpi 144 gives 12 × 144
        // / 72 = 24 px; MM 25.4 with xdpi 160 gives 160 px. The physical units use only the
        // horizontal xdpi.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f/72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f/25.4f);
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_layer_size);

        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Width is the screen width less AppUtils.dpToPx(60); for example, 1080 px with dpToPx(60)
        // returning 180 gives 900 px.
        windowLayoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(windowLayoutParams);
        window.setGravity(Gravity.CENTER);

        widthInput = findViewById(R.id.etSizeWidth);
        heightInput = findViewById(R.id.etSizeHeight);
        layoutSizeType = findViewById(R.id.rlSelectSizeType);
        tvSizeType = findViewById(R.id.tvSizeType);
        popAnchor = findViewById(R.id.vPopAchor);

        View cancelButton = findViewById(R.id.tvCancelSize);
        cancelButton.setOnClickListener(new SizeDialogCancelListener(this));

        View doneButton = findViewById(R.id.tvDoneSize);
        doneButton.setOnClickListener(new SizeDialogConfirmListener(this));

        layoutSizeType.setOnClickListener(new SizeUnitPopupListener(this));

        // Registered on the dialog itself so every way of closing it, including the cancel button
        // or the back key, runs the same cleanup.
        this.setOnDismissListener(new SizeDialogDismissListener(this));

        // Focus goes to the width field first; the keyboard runnable is posted 300 ms later on the
        // looper of the thread running onCreate, so it runs after onCreate has returned.
        widthInput.requestFocus();
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 300L);

    }



}
