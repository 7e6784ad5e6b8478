package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.EditImageActivity;

public final class StickerAddConsumer<T> implements g0.a.o.b {
    public final EditImageActivity activity;

    public StickerAddConsumer(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override // g0.a.o.b
    public final void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            // A null bitmap is ignored, so no sticker is added to the activity.
            EditImageActivity._access$addSticker(this.activity, bitmap);
        }
    }
}
