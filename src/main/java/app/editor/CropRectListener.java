/*
 * Passes each crop rectangle the overlay reports straight to the editor's crop image view, so the
 * image view's crop bounds follow the overlay.
 */
package app.editor;

import android.graphics.RectF;

import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.ucrop.callback.OverlayViewChangeListener;

/**
 * CropView イベントリスナー
 */
public class CropRectListener implements OverlayViewChangeListener {

    private final EditorView editorView;

    public CropRectListener(final EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onCropRectUpdated(final RectF cropRect) {
        editorView.cropImageView.setCropRect(cropRect);
    }

}
