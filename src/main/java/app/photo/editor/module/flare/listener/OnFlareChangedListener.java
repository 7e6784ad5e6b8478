package app.photo.editor.module.flare.listener;

/**
 * Told the index of the flare picked in the flare list; 0 is "no flare".
 */
public interface OnFlareChangedListener {
    void onChanged(int type);
}
