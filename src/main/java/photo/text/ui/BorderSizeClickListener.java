/*
 * A click handler that turns TextSettingLayout's border pager to its size page.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class BorderSizeClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public BorderSizeClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the size page (index 2) of the border pager.
     */
    @Override
    public final void onClick(View view) {
        // Index 2 is the size page in the order that BorderPageChangeListener uses for the tab
        // marks.
        this.layout.borderPager.setCurrentItem(2);
    }
}
