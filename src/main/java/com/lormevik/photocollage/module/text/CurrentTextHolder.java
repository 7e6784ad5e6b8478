package com.lormevik.photocollage.module.text;

/**
 * A photo view that holds the text view selected on it, so one text setting listener serves the
 * frame editor and the image editor.
 */
public interface CurrentTextHolder {
    DrawTextView getCurrentTextView();
}
