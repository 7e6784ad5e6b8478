/*
 * Keeps the editor's layers in step with the crop view. Each aspect-ratio change goes to the
 * overlay. When the container is kept and a rectangle is given, that rectangle is pushed to the
 * draw, frame, sticker and text layers, and its size is stored on the editor.
 */
package app.editor;

import android.graphics.RectF;

import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.frame.PhotoFrameView;
import com.lormevik.photocollage.module.ucrop.callback.CropBoundsChangeListener;

/**
 * CropView イベントリスナー
 */
public class CropAspectRatioListener implements CropBoundsChangeListener {

    private final EditorView editorView;

    public CropAspectRatioListener(final EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onCropAspectRatioChanged(final float aspectRatio, final boolean customKeepContainer, final RectF containerRect) {
        editorView.overlayView.setTargetAspectRatio(aspectRatio);
        if (customKeepContainer && containerRect != null) {
            editorView.drawLayerView.setContainerRect(containerRect);
            final PhotoFrameView photoFrameView = editorView.frameView;
            photoFrameView.containerRect = containerRect;
            photoFrameView.postInvalidate();
            editorView.stickerLayout.setContainerRect(containerRect);
            editorView.textLayerView.setContainerRect(containerRect);
            // The int cast truncates, so a rectangle 320.7 wide stores 320.
            editorView.containerWidth = (int) containerRect.width();
            editorView.containerHeight = (int) containerRect.height();
        }
    }

}
