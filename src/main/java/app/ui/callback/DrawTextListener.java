/*
 * Handles the text editor's callbacks for the frame editor. A new text becomes a DrawTextView
 * sized to the frame view, and it is registered as a type-2 CollageItem in the view's stickers
 * list. An edit reselects the text view. Both paths open the text settings, while hiding closes
 * the editor, restores the header and clears the text panel mode.
 */
package app.ui.callback;

import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;

import app.model.CollageItem;
import photo.text.ui.TextData;

/**
 * Receives the text editor's results in the frame editor: a new text is placed in the middle of
 * the frame and selected, and the text settings open.
 */
public final class DrawTextListener implements DrawEditTextLayout.OnTextEditListener {
    public final FrameEditActivity activity;

    public DrawTextListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddTextData(TextData textData) {
        FrameEditView frameEditView = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
        DrawTextView textView = new DrawTextView(frameEditView.getContext(), textData, frameEditView.viewWidth, frameEditView.viewHeight);
        // The id is the current time in milliseconds as a string, so two texts added within the
        // same millisecond get equal ids.
        String layerId = "" + System.currentTimeMillis();
        // The same id goes on the view and on its CollageItem.
        textView.setLayerId(layerId);
        // The frame view's own listener is reused, so moves and edits of the text report back to
        // the frame view.
        textView.setOnDrawTextChangeListener(frameEditView.textChangeListener);
        textView.setEditSelected(true);
        frameEditView.setCurrentTextView(textView);
        CollageItem item = new CollageItem();
        item.layerId = layerId;
        // Type 2 marks a text entry in stickers, which holds stickers and texts alike.
        item.type = 2;
        item.view = textView;
        item.textData = textData;
        frameEditView.stickers.add(item);
        // Adding the view after the existing layers puts the new text on top.
        frameEditView.layerContainer.addView(textView);
        activity.showTextSetting(true);
    }

    @Override
    public void onUpdateTextData(TextData textData, DrawTextView textView) {
        // A null view skips the redraw, but setCurrentTextView still receives null and the
        // settings still open.
        if (textView != null) {
            textView.setEditSelected(true);
            textView.postInvalidate();
        }
        ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).setCurrentTextView(textView);
        activity.showTextSetting(true);
    }

    /**
     * Closes the text editor and shows the header again.
     */
    @Override
    public void onHidden() {
        // The layout is hidden before onShow(false) is called.
        DrawEditTextLayout layout = (DrawEditTextLayout) activity._$_findCachedViewById(R.id.dlFrameTextContainer);
        layout.setVisibility(View.GONE);
        layout.onShow(false);
        activity._$_findCachedViewById(R.id.rlHeaderFrameEdit).setVisibility(View.VISIBLE);
        // panelMode is cleared only when the text panel was the one recorded, so another open
        // panel keeps its mode.
        if (activity.panelMode == activity.PANEL_TEXT) {
            activity.panelMode = -1;
        }
    }
}
