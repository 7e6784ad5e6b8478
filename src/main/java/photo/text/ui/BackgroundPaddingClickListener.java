/*
 * Click handler that switches the given TextSettingHorizontalLayout's background pager directly,
 * with no listener involved; pages follow BackgroundPagerListener's order: colour 0, gradient 1,
 * padding 2, corner 3.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class BackgroundPaddingClickListener implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public BackgroundPaddingClickListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the padding page (index 2) of the background pager.
     */
    @Override
    public final void onClick(View view) {
        this.layout.backgroundSettingPager.setCurrentItem(2);
    }
}
