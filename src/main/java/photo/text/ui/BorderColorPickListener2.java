package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class BorderColorPickListener2 implements ColorAdapter.ColorPickListener {
    public final TextSettingHorizontalLayout layout;

    public BorderColorPickListener2(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked colour as the border colour; the palette index is not used.
     */
    @Override
    public void onPick(int color, int index) {
        if (this.layout.listener != null) {
            this.layout.listener.onChangeBorderColor(color);
        }
    }
}
