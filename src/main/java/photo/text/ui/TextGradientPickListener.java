/*
 * Relays a gradient chosen in the gradient list to the text settings layout's listener through
 * onChangeGradient, and does nothing while that listener is null.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class TextGradientPickListener implements GradientAdapter.GradientPickListener {
    public final TextSettingHorizontalLayout layout;

    public TextGradientPickListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    /**
     * Forwards the picked gradient as the text fill gradient.
     */
    @Override
    public void onPick(GradientData data) {
        if (this.layout.listener != null) {
            this.layout.listener.onChangeGradient(data);
        }
    }
}
