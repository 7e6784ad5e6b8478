package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class ShadowColorPickListener implements ColorAdapter.ColorPickListener {
    public final TextSettingHorizontalLayout layout;

    public ShadowColorPickListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked colour as the shadow colour; the palette index is not used.
     */
    @Override
    public void onPick(int color, int index) {
        if (this.layout.listener != null) {
            this.layout.listener.onChangeShadowColor(color);
        }
    }
}
