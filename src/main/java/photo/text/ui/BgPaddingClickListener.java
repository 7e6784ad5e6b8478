/*
 * Click handler that moves the given TextSettingLayout's background pager to its third page,
 * acting on the pager directly with no listener involved.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class BgPaddingClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public BgPaddingClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the padding page (index 2) of the background pager.
     */
    @Override
    public final void onClick(View view) {
        this.layout.backgroundPager.setCurrentItem(2);
    }
}
