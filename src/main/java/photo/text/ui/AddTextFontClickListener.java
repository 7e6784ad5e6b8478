/*
 * Click handler tied to one TextSettingLayout that calls onAddTextFont on its settingListener,
 * looked up when the click arrives, and ignores the click while that field is null.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class AddTextFontClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public AddTextFontClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * "More fonts": the host opens the font shop.
     */
    @Override
    public final void onClick(View view) {
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onAddTextFont();
        }
    }
}
