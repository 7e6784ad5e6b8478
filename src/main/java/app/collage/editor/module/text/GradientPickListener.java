package app.collage.editor.module.text;

import com.lormevik.photocollage.module.text.TextSettingLayout;

import photo.text.ui.GradientAdapter;
import photo.text.ui.GradientData;

/**
 * Forwards a gradient picked in the text panel as the gradient fill of the text.
 */
public class GradientPickListener implements GradientAdapter.GradientPickListener {
    public final TextSettingLayout layout;

    public GradientPickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPick(GradientData data) {
        if (this.layout.settingListener != null) {
            this.layout.settingListener.onChangeGradient(data);
        }
    }
}
