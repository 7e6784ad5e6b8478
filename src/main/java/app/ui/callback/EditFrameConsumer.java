/*
 * Applies an emitted BackgroundStyle to the editor view through the style overload of setFrame. It
 * is the counterpart of the consumer that passes a plain Bitmap to the same view.
 */
package app.ui.callback;

import androidx.annotation.Nullable;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;

import app.model.BackgroundStyle;
import io.reactivex.functions.Consumer;

public final class EditFrameConsumer<T> implements Consumer<BackgroundStyle> {

    public final EditImageActivity activity;

    public EditFrameConsumer(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@Nullable BackgroundStyle bgStyle) {
        // A null style or a missing evPhoto view means nothing is applied.
        if (bgStyle != null) {
            EditorView photoView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
            if (photoView != null) {
                photoView.setFrame(bgStyle);
            }
        }
    }
}
