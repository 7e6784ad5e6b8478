/*
 * Loads a single bitmap for an RxJava Observable: when fromUri is true, source is parsed as a Uri;
 * otherwise it is decoded as a file path.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapUriLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final boolean fromUri;
    public final String source;

    public BitmapUriLoader(boolean fromUri, String source) {
        this.fromUri = fromUri;
        this.source = source;
    }

    @Override public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = null;
        if (fromUri) {
            bitmap = AppUtils.getBitmapFromUri(Uri.parse(source));
        } else {
            bitmap = AppUtils.decodeBitmapFromFile(source);
        }
        // A null bitmap emits nothing. This method calls neither onComplete nor onError, so a
        // subscriber sees at most one item.
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
    }
}
