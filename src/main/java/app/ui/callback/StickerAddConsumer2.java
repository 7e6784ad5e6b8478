/*
 * Receives a bitmap from an RxJava stream and adds it as a new sticker on the frame edit view,
 * looking the view up on each call. A null bitmap is ignored.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;

public final class StickerAddConsumer2<T> implements io.reactivex.functions.Consumer<Bitmap> {

    public final FrameEditActivity activity;

    public StickerAddConsumer2(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).addStickerView(bitmap);
        }
    }
}
