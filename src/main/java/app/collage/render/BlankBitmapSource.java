/*
 * Emits one new blank bitmap of the given size to each subscriber, then completes.
 */
package app.collage.render;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.collage.CollageView;

public class BlankBitmapSource implements io.reactivex.ObservableOnSubscribe<Bitmap> {

    public final int width;
    public final int height;

    public BlankBitmapSource(CollageView view, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Bitmap> e) throws Exception {
        Bitmap bitmap;
        // Four bytes per pixel, so 1000 by 1000 takes about 4 MB; createBitmap throws on a zero or
        // negative size, which reaches the subscriber as an error.
        bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        e.onNext(bitmap);
        e.onComplete();
    }

}
