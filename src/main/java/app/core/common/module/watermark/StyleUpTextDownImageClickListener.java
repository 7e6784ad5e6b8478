/*
 * A click handler bound to one WatermarkIconsLayout; a tap forwards a fixed style number to that
 * layout's listener.
 */
package app.core.common.module.watermark;

import android.view.View;

import com.lormevik.photocollage.module.watermark.WatermarkIconsLayout;

/**
 * Picks layout style 3: the icon below the text.
 */
public final class StyleUpTextDownImageClickListener implements View.OnClickListener {
    public final WatermarkIconsLayout layout;

    public StyleUpTextDownImageClickListener(WatermarkIconsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // With no listener set on the layout the tap does nothing.
        if (layout.listener != null) {
            layout.listener.onChageStyle(3);
        }
    }
}
