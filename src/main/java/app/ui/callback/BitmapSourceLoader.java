package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import app.util.AppUtils;

/**
 * Loads a bitmap from a path and emits it.
 */
public final class BitmapSourceLoader<T> implements g0.a.f<Bitmap> {
    public final String path;
    public final boolean useUri;

    public BitmapSourceLoader(boolean z, String str) {
        this.useUri = z;
        this.path = str;
    }

    @Override // g0.a.f
    public final void subscribe(g0.a.e<Bitmap> emitter) {
        // useUri chooses between parsing path as a Uri and reading it as a file path.
        Bitmap loadBitmap = this.useUri ? AppUtils.getBitmapFromUri(Uri.parse(this.path)) : AppUtils.loadBitmap(this.path);
        ((g0.a.p.e.b.b.a) emitter).onNext(loadBitmap);
    }
}
