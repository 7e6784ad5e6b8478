/*
 * Passes a color picked in a ColorAdapter to the layout's listener as a background color change.
 * The index argument is ignored, and nothing happens while the layout's listener is null.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class HorizontalBgColorListener implements ColorAdapter.ColorPickListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalBgColorListener(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public void onPick(int color, int index) {
        if (this.layout.listener != null) {
            this.layout.listener.onChangeBgColor(color);
        }
    }
}
