/*
 * A click handler that turns TextSettingLayout's stroke pager to its colour page.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class StrokeColorClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public StrokeColorClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the colour page (index 0) of the stroke pager.
     */
    @Override
    public final void onClick(View view) {
        // Index 0 is the colour page; StrokeSizeClickListener2 uses index 1 for the size page of
        // the same pager.
        this.layout.strokePager.setCurrentItem(0);
    }
}
