package app.core.common.module.watermark;

import android.view.View;

import com.lormevik.photocollage.module.watermark.WatermarkIconsLayout;

/**
 * The icon panel's "icons" tab: shows page 0 of its pager.
 */
public final class IconsTabClickListener implements View.OnClickListener {
    public final WatermarkIconsLayout layout;

    public IconsTabClickListener(WatermarkIconsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.pager.setCurrentItem(0);
    }
}
