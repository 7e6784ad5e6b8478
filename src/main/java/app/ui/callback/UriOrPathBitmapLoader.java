package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import app.util.AppUtils;

public final class UriOrPathBitmapLoader<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {

	public final boolean fromUri;

	public final String path;

	public UriOrPathBitmapLoader(boolean fromUri, String path) {
		this.fromUri = fromUri;
		this.path = path;
	}

	@Override
	public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
        // fromUri decides whether path is parsed as a uri or loaded as a plain path. The result is
        // emitted only when non-null; otherwise the stream completes without a value.
        Bitmap bitmap = fromUri ?
                AppUtils.getBitmapFromUri(Uri.parse(this.path)) :
                AppUtils.loadBitmap(this.path);

		if (bitmap != null) {
			emitter.onNext(bitmap);
		} else {
			emitter.onComplete();
		}
	}
}
