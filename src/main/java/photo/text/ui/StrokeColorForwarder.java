/*
 * Passes a color picked in a ColorAdapter to the horizontal layout's listener as a stroke color
 * change. The index is ignored, and a null listener drops the pick.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class StrokeColorForwarder implements ColorAdapter.ColorPickListener {
    public final TextSettingHorizontalLayout layout;

    public StrokeColorForwarder(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public void onPick(int color, int index) {
        if (this.layout.listener != null) {
            this.layout.listener.onChangeStrokeColor(color);
        }
    }
}
