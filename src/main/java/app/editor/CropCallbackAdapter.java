/*
 * Forwards crop results from the crop view to the editor's listener. Success passes on the saved
 * image Uri and drops the size and offset values. Failure passes on the Throwable. Both do nothing
 * while no listener is set.
 */
package app.editor;

import android.net.Uri;

import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.ucrop.callback.BitmapCropCallback;

/**
 * CropView イベントコールバック
 */
public class CropCallbackAdapter implements BitmapCropCallback {

    private final EditorView editorView;

    public CropCallbackAdapter(final EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onBitmapCropped(final Uri onSaveImageUri, final int w, final int h, final int dx, final int dy) {
        if (editorView.onEditorListener != null) {
            editorView.onEditorListener.onCropSuccess(onSaveImageUri);
        }
    }

    @Override
    public void onCropFailure(final Throwable t) {
        if (editorView.onEditorListener != null) {
            editorView.onEditorListener.onCropFail(t);
        }
    }

}
