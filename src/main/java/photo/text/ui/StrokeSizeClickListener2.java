/*
 * A click handler that turns TextSettingLayout's stroke pager to its size page.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class StrokeSizeClickListener2 implements View.OnClickListener {
    public final TextSettingLayout layout;

    public StrokeSizeClickListener2(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the size page (index 1) of the stroke pager.
     */
    @Override
    public final void onClick(View view) {
        // Index 1 is the size page; StrokeColorClickListener uses index 0 for the colour page of
        // the same pager.
        this.layout.strokePager.setCurrentItem(1);
    }
}
