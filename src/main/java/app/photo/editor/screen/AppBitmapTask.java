/*
 * Hands the bitmap held in AppApplication.transferBitmap to an Rx chain as a single emission.
 */
package app.photo.editor.screen;

import android.graphics.Bitmap;

import com.lormevik.photocollage.AppApplication;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the handwriting the write screen left in AppApplication.transferBitmap.
 */
public final class AppBitmapTask implements ObservableOnSubscribe<Bitmap> {
    /**
     * The task holds no state, so one shared instance serves every subscription.
     */
    public static final AppBitmapTask INSTANCE = new AppBitmapTask();

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = AppApplication.transferBitmap;
        // A null or recycled bitmap emits nothing, so downstream consumers are not called.
        if (bitmap != null && !bitmap.isRecycled()) {
            emitter.onNext(bitmap);
        }
    }
}
