/*
 * Click handler that switches the given layout's strokeSettingPager to page 0; each instance is
 * bound to the layout passed to its constructor.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class HorizontalStrokeTab0Click implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalStrokeTab0Click(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.strokeSettingPager.setCurrentItem(0);
    }
}
