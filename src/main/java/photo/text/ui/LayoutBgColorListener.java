/*
 * Passes a color picked in a ColorAdapter to the layout's settingListener as a background color
 * change. The index is ignored, and a null settingListener drops the pick.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class LayoutBgColorListener implements ColorAdapter.ColorPickListener {
    public final TextSettingLayout layout;

    public LayoutBgColorListener(TextSettingLayout textSettingLayout) {
        this.layout = textSettingLayout;
    }

    @Override
    public void onPick(int color, int index) {
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onChangeBgColor(color);
        }
    }
}
