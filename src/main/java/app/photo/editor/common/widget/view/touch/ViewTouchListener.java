package app.photo.editor.common.widget.view.touch;

import android.view.View;

/**
 * Told which view the user touched.
 */
public interface ViewTouchListener {
    void onTouch(View view);
}
