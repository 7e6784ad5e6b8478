/*
 * Decodes a bitmap from a file path when subscribed and emits the result.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import app.util.AppUtils;

public final class FileBitmapLoader<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {

	public final String path;

	public FileBitmapLoader(String path) {
		this.path = path;
	}

	@Override
	public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> it) {
		try {
            Bitmap bitmap = AppUtils.decodeBitmapFromFile(this.path);
            it.onNext(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
