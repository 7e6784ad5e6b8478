package app.ui.callback;

import android.graphics.Bitmap;

import app.util.ResourceUtils;

public final class BitmapByIdSource<T> implements g0.a.f<Bitmap> {
    public final int bitmapIndex;

    public BitmapByIdSource(int i) {
        this.bitmapIndex = i;
    }

    @Override // g0.a.f
    public final void subscribe(g0.a.e<Bitmap> emitter) {
        Bitmap bitmap = ResourceUtils.getBitmap(this.bitmapIndex);
        // A null bitmap emits nothing, so the subscriber receives no value.
        if (bitmap != null) {
            ((g0.a.p.e.b.b.a) emitter).onNext(bitmap);
        }
    }
}
