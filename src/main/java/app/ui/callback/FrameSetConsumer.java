/*
 * Receives a frame bitmap from an RxJava stream and sets it as the frame on the photo editor view.
 * A null bitmap or a missing editor view leaves the current frame unchanged.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;

public final class FrameSetConsumer<T> implements io.reactivex.functions.Consumer<Bitmap> {

    public final EditImageActivity activity;

    public FrameSetConsumer(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
            if (editorView != null) {
                editorView.setFrame(bitmap);
            }
        }
    }
}
