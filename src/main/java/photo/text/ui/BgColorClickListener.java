/*
 * Click handler that moves the given TextSettingLayout's background pager to its first page; it
 * changes no colour, only the page shown.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class BgColorClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public BgColorClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the colour page (index 0) of the background pager.
     */
    @Override
    public final void onClick(View view) {
        this.layout.backgroundPager.setCurrentItem(0);
    }
}
