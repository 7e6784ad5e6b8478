package app.ui.callback;

import android.graphics.Bitmap;

import app.util.AppUtils;

/**
 * Emits the bitmap decoded from path. If decoding throws, the trace is printed and nothing is
 * emitted.
 */
public final class FileBitmapLoader<T> implements g0.a.f<Bitmap> {

	public final String path;

	public FileBitmapLoader(String path) {
		this.path = path;
	}

	@Override
	public final void subscribe(g0.a.e<Bitmap> it) {
		try {
            Bitmap bitmap = AppUtils.decodeBitmapFromFile(this.path);
            ((g0.a.p.e.b.b.a)it).onNext(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
