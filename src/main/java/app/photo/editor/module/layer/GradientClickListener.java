package app.photo.editor.module.layer;

import app.photo.editor.screen.ColorSelectCallback;
import photo.text.ui.GradientAdapter;
import photo.text.ui.GradientData;

/**
 * Passes a gradient picked in the poster's gradient page to the editor.
 */
public final class GradientClickListener implements GradientAdapter.GradientPickListener {
    public final ColorSelectCallback callback;

    public GradientClickListener(ColorSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPick(GradientData gradientData) {
        callback.onGradientSelect(gradientData);
    }
}
