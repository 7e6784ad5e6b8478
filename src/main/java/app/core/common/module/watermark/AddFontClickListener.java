package app.core.common.module.watermark;

import android.view.View;

import com.lormevik.photocollage.module.watermark.WatermarkFontLayout;

/**
 * The font panel's add button: asks the listener for more fonts.
 */
public final class AddFontClickListener implements View.OnClickListener {
    public final WatermarkFontLayout layout;

    public AddFontClickListener(WatermarkFontLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onAddFont();
        }
    }
}
