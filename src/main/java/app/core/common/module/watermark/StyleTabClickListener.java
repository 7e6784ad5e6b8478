package app.core.common.module.watermark;

import android.view.View;

import com.lormevik.photocollage.module.watermark.WatermarkIconsLayout;

/**
 * The icon panel's "styles" tab: shows page 1 of its pager.
 */
public final class StyleTabClickListener implements View.OnClickListener {
    public final WatermarkIconsLayout layout;

    public StyleTabClickListener(WatermarkIconsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.pager.setCurrentItem(1);
    }
}
