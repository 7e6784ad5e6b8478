/*
 * Forwards finger positions on the edit image to the activity's glitch touch handler. Only move
 * and up events are reported, and each one passes the raw view-relative x and y. Nothing is
 * reported while the handler is null.
 */
package app.ui.callback;

import android.view.MotionEvent;
import android.view.View;

import com.lormevik.photocollage.activity.EditImageActivity;

import app.editor.core.media.touch.TouchChangeHandler;

public final class ImageTouchListener implements View.OnTouchListener {
    public final EditImageActivity activity;

    public ImageTouchListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Float f;
        Float f2;
        if (motionEvent != null) {
            f = Float.valueOf(motionEvent.getX());
        } else {
            f = null;
        }
        if (motionEvent != null) {
            f2 = Float.valueOf(motionEvent.getY());
        } else {
            f2 = null;
        }
        // Report the position on move (2) and up (1)
        if ((motionEvent != null && motionEvent.getAction() == 2) || (motionEvent != null && motionEvent.getAction() == 1)) {
            TouchChangeHandler touchChangeHandler = this.activity.glitchTouchHandler;
            if (touchChangeHandler != null) {
                touchChangeHandler.change(f != null ? f.floatValue() : 0.0f, f2 != null ? f2.floatValue() : 0.0f);
            }
        }
        // Returning true for every event, including the down event that is not reported, is what
        // makes Android keep delivering the later move and up events to this listener.
        return true;
    }
}
