package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.DrawEditTextLayout;

import app.photo.editor.helper.SoftKeyboardObserver;

/**
 * Keyboard listener of a text input: when the keyboard closes while the input is showing, the
 * typed text is set as the text data, as the Done button does.
 */
public final class TextDataSetter implements SoftKeyboardObserver.KeyboardListener {
    public final DrawEditTextLayout layout;

    public TextDataSetter(DrawEditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onKeyboardChange(boolean shown, int keyboardHeight) {
        if (!shown && layout.getVisibility() == View.VISIBLE) {
            layout.commitText();
        }
    }
}
