package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.EditImageActivity;

public final class StickerAddConsumer<T> implements io.reactivex.functions.Consumer {
    public final EditImageActivity activity;

    public StickerAddConsumer(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            // A null bitmap is ignored, so no sticker is added to the activity.
            EditImageActivity.addSticker(this.activity, bitmap);
        }
    }
}
