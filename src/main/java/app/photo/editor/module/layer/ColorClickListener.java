package app.photo.editor.module.layer;

import app.photo.editor.screen.ColorSelectCallback;
import photo.text.ui.ColorAdapter;

/**
 * Passes a colour picked in the poster's colour page to the editor.
 */
public final class ColorClickListener implements ColorAdapter.ColorPickListener {
    public final ColorSelectCallback callback;

    public ColorClickListener(ColorSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPick(int color, int index) {
        callback.onColorSelect(color);
    }
}
