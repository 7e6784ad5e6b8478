package app.photo.editor.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's window for the soft keyboard opening and closing and tells the listener
 * each time that changes. It registers itself when made, so the caller need not keep it.
 */
public class SoftKeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public KeyboardListener listener;
    public boolean keyboardShown = false;

    public interface KeyboardListener {
        void onKeyboardChange(boolean shown, int keyboardHeight);
    }

    public SoftKeyboardObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        // More than a quarter of the window covered counts as the keyboard
        boolean shown = rootHeight > 0 && keyboardHeight > rootHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardChange(shown, shown ? keyboardHeight : 0);
            }
        }
    }
}
