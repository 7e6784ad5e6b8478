package app.collage.render;

import android.graphics.Bitmap;

import app.media.ImageSaver;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Writes the rendered collage to the gallery as a JPEG and emits the path (a content uri from
 * Android Q on, "" on failure), then frees the bitmap.
 */
public class SaveTask implements ObservableOnSubscribe<String> {
    public final CollageResultCallback callback;
    public final Bitmap bitmap;

    public SaveTask(CollageResultCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        String path = ImageSaver.saveJpgInPublic(bitmap);
        bitmap.recycle();
        emitter.onNext(path);
    }
}
