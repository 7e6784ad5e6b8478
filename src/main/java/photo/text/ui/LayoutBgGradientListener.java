/*
 * Hands a GradientData picked in a GradientAdapter to the layout's settingListener as the
 * background gradient, doing nothing while it is null.
 */
package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class LayoutBgGradientListener implements GradientAdapter.GradientPickListener {
    public final TextSettingLayout layout;

    public LayoutBgGradientListener(TextSettingLayout textSettingLayout) {
        this.layout = textSettingLayout;
    }

    @Override
    public void onPick(GradientData data) {
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onChangeBgGradient(data);
        }
    }
}
