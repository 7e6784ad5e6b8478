/*
 * Click handler that moves the given TextSettingHorizontalLayout's border pager to its first page;
 * it calls the pager directly, so no listener needs to be set.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class BorderColorClickListener implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public BorderColorClickListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the colour page (index 0) of the border pager.
     */
    @Override
    public final void onClick(View view) {
        this.layout.borderSettingPager.setCurrentItem(0);
    }
}
