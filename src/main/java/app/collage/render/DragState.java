/*
 * Mutable state for one drag gesture: both pointer ids start at -1 meaning none, while position,
 * rotation, scale and opacity start at 0.
 */
package app.collage.render;

public class DragState {
    public static interface Listener {

    }

    public Listener listener;

    public int activePointerId;
    public int secondaryPointerId;

    public float x;
    public float y;

    public float rotation;
    public float scale;
    public float opacity;

    public DragState(Listener listener) {
        this.listener = listener;
        this.activePointerId = -1;
        this.secondaryPointerId = -1;
    }

}
