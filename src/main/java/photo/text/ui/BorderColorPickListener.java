package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class BorderColorPickListener implements ColorAdapter.ColorPickListener {
    public final TextSettingLayout layout;

    public BorderColorPickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked colour as the border colour; the palette index is not used.
     */
    @Override
    public void onPick(int color, int index) {
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onChangeBorderColor(color);
        }
    }
}
