/*
 * On subscription it loads a bitmap, parsing the path with Uri.parse when useUri is set and
 * reading it as a file path otherwise. A null bitmap emits nothing, and the emitter is never
 * completed or errored.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import app.util.AppUtils;

public final class BitmapSourceLoader<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final String path;
    public final boolean useUri;

    public BitmapSourceLoader(boolean z, String str) {
        this.useUri = z;
        this.path = str;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
        Bitmap loadBitmap = this.useUri ? AppUtils.getBitmapFromUri(Uri.parse(this.path)) : AppUtils.loadBitmap(this.path);
        if (loadBitmap != null) {
            emitter.onNext(loadBitmap);
        }
    }
}
