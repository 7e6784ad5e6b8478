/*
 * Click handler that switches the given layout's backgroundSettingPager to page 1; each instance
 * is bound to the one layout passed to its constructor.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class HorizontalBackgroundTab1Click implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalBackgroundTab1Click(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.backgroundSettingPager.setCurrentItem(1);
    }
}
