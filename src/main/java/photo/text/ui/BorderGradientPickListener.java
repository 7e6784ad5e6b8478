/*
 * Acts as the GradientPickListener of a GradientAdapter and passes each picked gradient to
 * TextSettingLayout's settingListener as the border gradient.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class BorderGradientPickListener implements GradientAdapter.GradientPickListener {
    public final TextSettingLayout layout;

    public BorderGradientPickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked gradient as the border gradient.
     */
    @Override
    public void onPick(GradientData data) {
        // The type-0 "none" entry is passed on like any other gradient. Nothing happens while no
        // settingListener is set.
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onChangeBorderGradient(data);
        }
    }
}
