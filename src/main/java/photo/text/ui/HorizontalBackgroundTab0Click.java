/*
 * Click handler that switches the given layout's backgroundSettingPager to page 0; each instance
 * is bound to the one layout passed to its constructor.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class HorizontalBackgroundTab0Click implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalBackgroundTab0Click(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.backgroundSettingPager.setCurrentItem(0);
    }
}
