/*
 * Click handler tied to one TextSettingHorizontalLayout that forwards to its listener field, read
 * at click time; with no listener set the click does nothing.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public final class AddFontClickListener implements View.OnClickListener {
    public final TextSettingHorizontalLayout layout;

    public AddFontClickListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * "More fonts": the host opens the font shop.
     */
    @Override
    public final void onClick(View view) {
        if (this.layout.listener != null) {
            this.layout.listener.onAddTextFont();
        }
    }
}
