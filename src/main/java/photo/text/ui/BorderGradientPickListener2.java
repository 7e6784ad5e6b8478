/*
 * Acts as the GradientPickListener of a GradientAdapter and passes each picked gradient to
 * TextSettingHorizontalLayout's listener as the border gradient.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class BorderGradientPickListener2 implements GradientAdapter.GradientPickListener {
    public final TextSettingHorizontalLayout layout;

    public BorderGradientPickListener2(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked gradient as the border gradient.
     */
    @Override
    public void onPick(GradientData data) {
        // The type-0 "none" entry is passed on like any other gradient. Nothing happens while no
        // listener is set.
        if (this.layout.listener != null) {
            this.layout.listener.onChangeBorderGradient(data);
        }
    }
}
