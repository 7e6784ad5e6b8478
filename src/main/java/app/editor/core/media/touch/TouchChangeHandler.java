package app.editor.core.media.touch;

/**
 * Receives the finger position while it moves over the glitch photo.
 */
public interface TouchChangeHandler {
    void change(float x, float y);
}
