/*
 * Handles a SaveResult on the editor side. Whenever a listener is set it closes the loading
 * indicator, and it reports success with the path and public-storage flag only when the result
 * carries a non-empty path.
 */
package app.editor;

import android.text.TextUtils;

import com.lormevik.photocollage.module.editor.EditorView;

import io.reactivex.functions.Consumer;

/**
 * コンシューマー実装
 */
public class SaveResultConsumer implements Consumer<EditorView.SaveResult> {

    private final EditorView editorView;

    public SaveResultConsumer(final EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void accept(final EditorView.SaveResult saveResult) throws Exception {
        if (editorView.onEditorListener != null) {
            editorView.onEditorListener.closeLoading();
            if (saveResult != null && !TextUtils.isEmpty(saveResult.path)) {
                editorView.onEditorListener.onSaveSuccess(saveResult.path, saveResult.savedInPublic);
            }
        }
    }

}
