/*
 * Lets the user either keep an image's original width and height or scale both by a ratio chosen
 * on a seek bar. The constructor stores the original size and picks a scale of 10 when either side
 * is under 100, otherwise 5. onCreate wires the views, and each seek-bar change goes through
 * updateSizeText, which turns the stored progress into a ratio, recomputes changedWidth and
 * changedHeight and refreshes the labels. The radio buttons only change text colours, while the
 * seek-bar listener holds the bar still unless the resize option is checked.
 * ChangeSizeSaveListener later reads the radio state and the changed size to choose the callback
 * method.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.util.AppUtils;
import app.util.ResourceUtils;
import app.common.AnimationUtil;

public class ChangeSizeDialog extends Dialog {
    public RadioButton rdbOriginal;
    public RadioButton rdbChangeSize;
    public TextView tvChangeRatioTitle;
    public TextView tvCurrentRatio;
    public TextView tvMaxRatio;
    public AppCompatSeekBar sbChangeRatio;
    public TextView tvCancelSave;
    public TextView tvChangeToSave;
    /**
     * Receives the result from ChangeSizeSaveListener; when it is null, saving only dismisses the
     * dialog.
     */
    public ChangeSizeCallback listener;
    public int width;
    public int height;
    /**
     * Scaled size from the last updateSizeText call; it starts equal to the original size until
     * onCreate computes it.
     */
    public int changedWidth;
    public int changedHeight;
    /**
     * Seek-bar position as last set by the user; 10 by default, which with a scale of 5 gives a
     * ratio of 1.5.
     */
    public int progress = 10;
    /**
     * Multiplier in the ratio 1 + progress / 100 × scale; tvMaxRatio shows scale + 1, the ratio
     * this formula gives at progress 100.
     */
    public float scale;

    public interface ChangeSizeCallback {
        /**
         * Receives the scaled width and height, already truncated to int.
         */
        void onChangeSize(int i, int i2);

        /**
         * Called instead of onChangeSize when the original-size option is checked at save time.
         */
        void onSaveOrigin();
    }

    public ChangeSizeDialog(Context context, int width, int height, ChangeSizeCallback changeSizeCallback) {
        super(context, R.style.custom_dialog);
        this.width = width;
        this.height = height;
        this.changedWidth = width;
        this.changedHeight = height;
        this.listener = changeSizeCallback;
        // For example, an 80×600 image gets scale 10 (ratio 11.0 at progress 100), while an
        // 800×600 image gets 5 (ratio 6.0).
        if (width < 100 || height < 100) {
            this.scale = 10.0f;
        } else {
            this.scale = 5.0f;
        }
    }

    public final void updateSizeText() {
        float parseFloat;
        String str = "1.5";
        // Converts progress to the added part of the ratio; progress 50 with scale 10 gives 5.0,
        // so the ratio is 6.0.
        float f = (this.progress / 100.0f) * this.scale;
        // Rounding to one decimal with US symbols keeps a dot as the separator, so
        // Float.parseFloat can read it whatever the device locale, and the ratio shown matches the
        // ratio applied.
        try {
            // If the formatted text won't parse, the ratio falls back to 1.5.
            str = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format(f + 1.0f);
            parseFloat = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
            parseFloat = 1.5f;
        }
        // Casting truncates, so 333 × 1.5 = 499.5 becomes 499.
        this.changedWidth = (int) (this.width * parseFloat);
        this.changedHeight = (int) (this.height * parseFloat);
        this.rdbChangeSize.setText(String.format(ResourceUtils.getString(R.string.changeSize), AnimationUtil.concatText(new StringBuilder(), this.changedWidth, ""), AnimationUtil.concatText(new StringBuilder(), this.changedHeight, "")));
        this.tvCurrentRatio.setText(str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_size);
        // A touch outside the window does not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window is as tall as its content and centred on a transparent background.
        attributes.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        this.rdbOriginal = (RadioButton) findViewById(R.id.rdbOriginal);
        this.rdbChangeSize = (RadioButton) findViewById(R.id.rdbChangeSize);
        this.tvChangeRatioTitle = (TextView) findViewById(R.id.tvChangeRatioTitle);
        this.tvCurrentRatio = (TextView) findViewById(R.id.tvCurrentRatio);
        this.tvMaxRatio = (TextView) findViewById(R.id.tvMaxRatio);
        this.sbChangeRatio = (AppCompatSeekBar) findViewById(R.id.sbChangeRatio);
        this.tvCancelSave = (TextView) findViewById(R.id.tvCancelSave);
        this.tvChangeToSave = (TextView) findViewById(R.id.tvChangeToSave);
        // Resize is the preselected option, so the seek bar responds when the dialog opens.
        this.rdbChangeSize.setChecked(true);
        this.rdbChangeSize.setText(String.format(ResourceUtils.getString(R.string.changeSize), AnimationUtil.concatText(new StringBuilder(), this.width, ""), AnimationUtil.concatText(new StringBuilder(), this.height, "")));
        // Maximum ratio label, for example 6.0 for scale 5.
        this.tvMaxRatio.setText((this.scale + 1.0f) + "");
        // Computes the first changed size and ratio text from the default progress, before any
        // listener is attached.
        updateSizeText();
        // Checking the original option dims the resize label and the ratio controls; save reads
        // isChecked later, so nothing is stored here.
        this.rdbOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    ChangeSizeDialog.this.rdbOriginal.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    ChangeSizeDialog.this.rdbChangeSize.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    ChangeSizeDialog.this.tvCurrentRatio.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    ChangeSizeDialog.this.tvMaxRatio.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    ChangeSizeDialog.this.tvCurrentRatio.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    ChangeSizeDialog.this.tvChangeRatioTitle.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                }
            }
        });
        // Checking the resize option gives its label and the ratio controls the darker colour and
        // dims the original option.
        this.rdbChangeSize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    ChangeSizeDialog.this.rdbOriginal.setTextColor(ResourceUtils.getColor(R.color.color50Black));
                    ChangeSizeDialog.this.rdbChangeSize.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    ChangeSizeDialog.this.tvCurrentRatio.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    ChangeSizeDialog.this.tvMaxRatio.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    ChangeSizeDialog.this.tvCurrentRatio.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                    ChangeSizeDialog.this.tvChangeRatioTitle.setTextColor(ResourceUtils.getColor(R.color.color80Black));
                }
            }
        });
        this.sbChangeRatio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only moves made by the user while resize is checked update progress; changes
                // made in code leave the stored value alone.
                if (ChangeSizeDialog.this.rdbChangeSize.isChecked()) {
                    if (fromUser) {
                        ChangeSizeDialog.this.progress = progress;
                    }
                } else {
                    // While the original option is checked, the bar is pushed back to the stored
                    // progress, so the ratio cannot change.
                    ChangeSizeDialog.this.sbChangeRatio.setProgress(ChangeSizeDialog.this.progress);
                }
                // Runs on every change, so the labels and the changed size follow the stored
                // progress.
                ChangeSizeDialog.this.updateSizeText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Both buttons use separate listener classes that hold this dialog; save reads
        // changedWidth and changedHeight as of the last updateSizeText.
        this.tvCancelSave.setOnClickListener(new ChangeSizeCancelListener(this));
        this.tvChangeToSave.setOnClickListener(new ChangeSizeSaveListener(this));
    }
}
