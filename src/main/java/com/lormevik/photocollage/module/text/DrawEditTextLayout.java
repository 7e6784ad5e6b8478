package com.lormevik.photocollage.module.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lormevik.photocollage.R;

import photo.text.ui.TextData;

/**
 * Full-screen text input. The host shows it and calls onShow(true); to edit an existing text it
 * first fills editText and sets isEditing, editingTextData and editingTextView. Done (or the
 * keyboard closing, through TextDataSetter) hands the text to the listener as a new TextData or
 * as the updated one, then asks the host to hide the input with onHidden().
 */
public class DrawEditTextLayout extends RelativeLayout {
    public EditText editText;
    public OnTextEditListener listener;
    public boolean isEditing = false;
    public TextData editingTextData;
    public DrawTextView editingTextView;
    public int textContainerWidth;
    public int textContainerHeight;

    public interface OnTextEditListener {
        void onAddTextData(TextData textData);

        void onUpdateTextData(TextData textData, DrawTextView drawTextView);

        void onHidden();
    }

    public DrawEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_draw_edit_text, this);
        editText = (EditText) findViewById(R.id.etDrawText);
        findViewById(R.id.tvDrawTextDone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitText();
            }
        });
    }

    // The input is kept no wider and no taller than the area the text is shown in
    public void setTextContainerWidth(int width) {
        textContainerWidth = width;
        editText.setMaxWidth(width);
    }

    public void setTextContainerHeight(int height) {
        textContainerHeight = height;
        editText.setMaxHeight(height);
    }

    /**
     * Showing focuses the input and opens the keyboard; a new text starts empty. Hiding closes the
     * keyboard and forgets the text being edited.
     */
    public void onShow(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (!isEditing) {
                editText.setText("");
            }
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            isEditing = false;
            editingTextData = null;
            editingTextView = null;
        }
    }

    /**
     * Sets the typed text: an edited text gets it and is redrawn, otherwise a new TextData is
     * made. Empty input adds nothing. Either way the host is then asked to hide the input.
     */
    public void commitText() {
        String text = editText.getText().toString();
        if (listener == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (isEditing && editingTextData != null) {
                editingTextData.text = text;
                if (editingTextView != null) {
                    editingTextView.setTextData(editingTextData);
                }
                listener.onUpdateTextData(editingTextData, editingTextView);
            } else {
                listener.onAddTextData(new TextData(getContext(), text));
            }
        }
        listener.onHidden();
    }
}
