/*
 * Keeps the poster view's layerList, layerContainer and currentTextView in step with what the user
 * does to one DrawTextView. Tap events go on to the poster view's listener when one is set. Layers
 * are matched to views through the view's layer id.
 */
package app.photo.editor.module.layer;

import com.lormevik.photocollage.module.layer.LayerPosterEditView;
import com.lormevik.photocollage.module.text.DrawTextView;

import app.model.CollageItem;
import photo.text.ui.TextData;

/**
 * Handles the taps on one text layer of the poster: select, edit, bring to front, delete.
 */
public final class TextChangeListener implements DrawTextView.OnDrawTextChangeListener {
    public final LayerPosterEditView layerView;
    public final TextData textData;

    public TextChangeListener(LayerPosterEditView layerView, TextData textData) {
        this.layerView = layerView;
        this.textData = textData;
    }

    @Override
    public void onTop(DrawTextView view) {
        // Removing the item and adding it back puts it last in layerList, just as bringToFront
        // puts the view last among its siblings.
        CollageItem item = layerView.findItem(view.getLayerId());
        if (item != null) {
            layerView.layerList.remove(item);
            layerView.layerList.add(item);
        }
        // The view is raised even when no layer item matches its id.
        view.bringToFront();
    }

    @Override
    public void onDoubleTap(TextData data, DrawTextView view) {
        if (layerView.listener != null) {
            layerView.listener.onDoubleTapTextView(data, view);
        }
    }

    @Override
    public void onSingleTap(DrawTextView view) {
        layerView.setCurrentTextView(view);
        if (layerView.listener != null) {
            layerView.listener.onTextViewTap();
        }
    }

    @Override
    public void onDelete(DrawTextView view) {
        // The list item and the view are removed separately, so the view still goes even when no
        // item matches.
        CollageItem item = layerView.findItem(view.getLayerId());
        if (item != null) {
            layerView.layerList.remove(item);
        }
        layerView.layerContainer.removeView(view);
        // Clearing currentTextView stops later edits from going to a view that is no longer in the
        // container.
        if (layerView.currentTextView == view) {
            layerView.currentTextView = null;
        }
        if (layerView.listener != null) {
            layerView.listener.onRemoveTextView();
        }
    }
}
