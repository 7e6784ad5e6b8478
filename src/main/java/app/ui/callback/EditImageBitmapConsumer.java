/*
 * Receives a bitmap from an RxJava stream and shows it in the edit screen's editor view.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;

public final class EditImageBitmapConsumer<T> implements io.reactivex.functions.Consumer {
    public final EditImageActivity activity;

    public EditImageBitmapConsumer(EditImageActivity activity) {
        this.activity = activity;
    }

	@Override
	public void accept(Object o) {
		// The item is cast to Bitmap without a check, so a stream of another type fails here with
		// a ClassCastException.
		Bitmap bitmap = (Bitmap) o;
		//noinspection ConstantConditions
		((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageShowBitmap(bitmap);
	}
}
