/*
 * Click handler that switches the given layout's borderSettingPager to page 3; each instance is
 * bound to the layout passed to its constructor.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class HorizontalBorderTab3Click implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalBorderTab3Click(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.borderSettingPager.setCurrentItem(3);
    }
}
