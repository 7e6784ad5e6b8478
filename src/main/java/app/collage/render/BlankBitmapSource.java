package app.collage.render;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.collage.CollageView;

/**
 * Emits one new blank bitmap per subscription.
 */
public class BlankBitmapSource implements g0.a.f<Bitmap> {

    public final int width;
    public final int height;

    public BlankBitmapSource(CollageView view, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void subscribe(g0.a.e<Bitmap> e) throws Exception {
        Bitmap bitmap;
        // ARGB_8888 takes 4 bytes per pixel; 1080×1920 is about 8.3 MB.
        bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        e.onNext(bitmap);
    }

}
