/*
 * Click handler that switches the given TextSettingLayout's borderPager to page 0, bound to the
 * layout passed to its constructor.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class LayoutBorderTab0Click implements View.OnClickListener {
    public final TextSettingLayout layout;

    public LayoutBorderTab0Click(TextSettingLayout textSettingLayout) {
        this.layout = textSettingLayout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.borderPager.setCurrentItem(0);
    }
}
