package app.collage.base.activity;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import io.reactivex.functions.Consumer;

public final class StickerLoadedConsumer implements Consumer<Bitmap> {
    public final CollagePhotoActivity activity;

    public StickerLoadedConsumer(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            // A null bitmap is ignored, so no sticker is added to the collage.
            CollagePhotoActivity._access$addSticker(this.activity, bitmap);
        }
    }
}
