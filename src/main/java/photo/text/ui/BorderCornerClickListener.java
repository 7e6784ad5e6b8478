/*
 * Click handler that moves the given TextSettingHorizontalLayout's border pager to its fifth page;
 * ViewPager clamps an index beyond its last page to the last one.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class BorderCornerClickListener implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public BorderCornerClickListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the corner page (index 4) of the border pager.
     */
    @Override
    public final void onClick(View view) {
        this.layout.borderSettingPager.setCurrentItem(4);
    }
}
