/*
 * On subscription it emits the bitmap that ResourceUtils returns for the stored index. A null
 * result emits nothing, and the emitter is never completed.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import app.util.ResourceUtils;

public final class BitmapByIdSource<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final int bitmapIndex;

    public BitmapByIdSource(int i) {
        this.bitmapIndex = i;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = ResourceUtils.getBitmap(this.bitmapIndex);
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
    }
}
