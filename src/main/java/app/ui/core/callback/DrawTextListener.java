package app.ui.core.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;

import app.model.CollageItem;
import photo.text.ui.TextData;

import java.util.Iterator;

/**
 * Receives the text editor's results in the image editor. A new text goes on the editor's text
 * layer, selected, with a CollageItem (type 2) at the end of its layer list, and the text settings
 * open. A tap on a text selects it, a double tap edits it again, delete removes it and top moves
 * its item to the end of the list.
 */
public final class DrawTextListener implements DrawEditTextLayout.OnTextEditListener {
    public final EditImageActivity activity;

    public DrawTextListener(EditImageActivity activity) {
        this.activity = activity;
    }

    public EditorView getEditorView() {
        return (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
    }

    // Makes the text the current one, and only it shows as selected
    public void selectText(EditorView editorView, DrawTextView textView) {
        DrawTextView current = editorView.getCurrentTextView();
        if (current != null && current != textView) {
            current.setEditSelected(false);
        }
        if (textView != null) {
            textView.setEditSelected(true);
        }
        editorView.setCurrentTextView(textView);
    }

    @Override
    public void onAddTextData(TextData textData) {
        EditorView editorView = getEditorView();
        DrawTextView textView = new DrawTextView(activity, textData);
        String layerId = String.valueOf(System.currentTimeMillis());
        textView.setLayerId(layerId);
        textView.setOnDrawTextChangeListener(new DrawTextView.OnDrawTextChangeListener() {
            @Override
            public void onTop(DrawTextView view) {
                EditorView ev = getEditorView();
                Iterator<CollageItem> iterator = ev.layerItems.iterator();
                while (iterator.hasNext()) {
                    CollageItem item = iterator.next();
                    if (item.type == 2 && view.getLayerId().equals(item.layerId)) {
                        iterator.remove();
                        ev.layerItems.add(item);
                        break;
                    }
                }
            }

            @Override
            public void onDoubleTap(TextData data, DrawTextView view) {
                selectText(getEditorView(), view);
                DrawEditTextLayout editLayout = (DrawEditTextLayout) activity._$_findCachedViewById(R.id.dlEditorTextContainer);
                editLayout.editText.setText(data.text);
                editLayout.isEditing = true;
                editLayout.editingTextData = data;
                editLayout.editingTextView = view;
                activity.setTextEditMode(true);
            }

            @Override
            public void onSingleTap(DrawTextView view) {
                selectText(getEditorView(), view);
                if (!activity.textSettingShown) {
                    activity.setTextSettingMode(true);
                }
            }

            @Override
            public void onDelete(DrawTextView view) {
                EditorView ev = getEditorView();
                ev.removeText(view);
                Iterator<CollageItem> iterator = ev.layerItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().view == view) {
                        iterator.remove();
                    }
                }
                activity.setTextSettingMode(false);
            }
        });
        editorView.textLayerView.addView(textView);
        CollageItem item = new CollageItem();
        item.layerId = layerId;
        item.type = 2;
        item.view = textView;
        item.textData = textData;
        editorView.layerItems.add(item);
        selectText(editorView, textView);
        activity.setTextSettingMode(true);
    }

    @Override
    public void onUpdateTextData(TextData textData, DrawTextView textView) {
        if (textView != null) {
            textView.postInvalidate();
        }
        selectText(getEditorView(), textView);
        activity.setTextSettingMode(true);
    }

    // The editor closes; the text settings stay as they are
    @Override
    public void onHidden() {
        activity.setTextEditMode(false);
    }
}
