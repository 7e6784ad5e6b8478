/*
 * Trims the text to maxLength characters by deleting its tail in afterTextChanged, then writes
 * "length/maxLength" to countView when it isn't null; it acts only once added to an EditText as a
 * TextWatcher.
 */
package app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an input at most maxLength characters long, and shows the count in countView when given.
 */
public final class MaxLengthTextWatcher implements TextWatcher {
    public final EditText editText;
    public final TextView countView;
    public final int maxLength;

    public MaxLengthTextWatcher(EditText editText, TextView countView, int maxLength) {
        this.editText = editText;
        this.countView = countView;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > this.maxLength) {
            // Deleting the tail makes the watchers run again on the shorter text, which now equals
            // maxLength and isn't cut further. For example, with maxLength 10 a paste that leaves
            // 14 characters loses characters 10 to 13 and the count shows 10/10.
            s.delete(this.maxLength, s.length());
        }
        if (this.countView != null) {
            this.countView.setText(s.length() + "/" + this.maxLength);
        }
    }
}
