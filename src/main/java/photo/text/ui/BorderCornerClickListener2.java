/*
 * The same fifth-page switch, but on a TextSettingLayout's borderPager, which is read when the
 * click arrives.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class BorderCornerClickListener2 implements View.OnClickListener {
    public final TextSettingLayout layout;

    public BorderCornerClickListener2(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the corner page (index 4) of the border pager.
     */
    @Override
    public final void onClick(View view) {
        this.layout.borderPager.setCurrentItem(4);
    }
}
