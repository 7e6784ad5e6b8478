/*
 * Hands a loaded frame bitmap to the editor view of the edit-image activity. Null bitmaps and a
 * missing view are skipped.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;

import io.reactivex.functions.Consumer;

public final class EditBitmapConsumer<T> implements Consumer<Bitmap> {

    public final EditImageActivity activity;

    public EditBitmapConsumer(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@Nullable Bitmap bitmap) {
        if (bitmap != null) {
            // The view is looked up by id on each delivery. A null lookup result drops the bitmap
            // instead of failing.
            EditorView photoView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
            if (photoView != null) {
                photoView.setFrame(bitmap);
            }
        }
    }
}
