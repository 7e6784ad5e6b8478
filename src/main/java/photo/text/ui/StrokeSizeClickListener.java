/*
 * A click handler that turns TextSettingHorizontalLayout's stroke pager to its size page.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class StrokeSizeClickListener implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public StrokeSizeClickListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the size page (index 1) of the stroke pager.
     */
    @Override
    public final void onClick(View view) {
        // Index 1 is the size page of this pager; the same index serves TextSettingLayout's stroke
        // pager in StrokeSizeClickListener2.
        this.layout.strokeSettingPager.setCurrentItem(1);
    }
}
