/*
 * Receives a bitmap from an RxJava stream and adds it as a sticker to the frame edit view.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;

public final class FrameStickerConsumer<T> implements io.reactivex.functions.Consumer {
    public final FrameEditActivity activity;

    public FrameStickerConsumer(FrameEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void accept(Object o) {
		Bitmap bitmap = (Bitmap) o;
		// A null bitmap adds no sticker.
		if (bitmap != null) {
            ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto))
                    .addStickerView(bitmap);
		}
	}
}
