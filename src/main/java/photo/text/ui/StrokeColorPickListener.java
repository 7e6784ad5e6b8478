package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class StrokeColorPickListener implements ColorAdapter.ColorPickListener {
    public final TextSettingLayout layout;

    public StrokeColorPickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked colour as the outline colour; the palette index is not used.
     */
    @Override
    public void onPick(int color, int index) {
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onChangeStrokeColor(color);
        }
    }
}
