package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class TextColorPickListener2 implements ColorAdapter.ColorPickListener {
    public final TextSettingHorizontalLayout layout;

    public TextColorPickListener2(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked colour as the text colour; the palette index is not used.
     */
    @Override
    public void onPick(int color, int index) {
        if (this.layout.listener != null) {
            this.layout.listener.onChangeColor(color);
        }
    }
}
