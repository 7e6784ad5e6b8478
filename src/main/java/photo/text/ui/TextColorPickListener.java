package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class TextColorPickListener implements ColorAdapter.ColorPickListener {
    public final TextSettingLayout layout;

    public TextColorPickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked colour as the text colour; the palette index is not used.
     */
    @Override
    public void onPick(int color, int index) {
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onChangeColor(color);
        }
    }
}
