/*
 * Hands a GradientData picked in a GradientAdapter to the layout's listener as the new background
 * gradient, and does nothing while that listener is null.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class HorizontalBgGradientListener implements GradientAdapter.GradientPickListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalBgGradientListener(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public void onPick(GradientData data) {
        if (this.layout.listener != null) {
            this.layout.listener.onChangeBgGradient(data);
        }
    }
}
