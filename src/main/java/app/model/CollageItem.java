package app.model;

import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.widget.StickerView;

import photo.text.ui.TextData;

/**
 * One layer over an editor's picture, kept in the editor's layer list in drawing order (the last
 * one is on top). Type 1 is a sticker, type 2 a text.
 */
public class CollageItem {
    public int type;
    public String layerId;
    // type 1
    public StickerView sticker;
    // type 2
    public DrawTextView view;
    public TextData textData;
}
