/*
 * Decodes a bitmap from an asset path when an RxJava observable built on this source is
 * subscribed. It emits the bitmap only when decoding returns non-null.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import app.util.AppUtils;

public final class AssetBitmapLoader<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {

	public final String assetPath;

	@Override
	public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> it) {
        Bitmap bitmap = AppUtils.getBitmapFromAsset(this.assetPath);
		// A null bitmap emits nothing and never completes the stream.
		if (bitmap != null) {
			it.onNext(bitmap);
		}
	}

    public AssetBitmapLoader(String assetPath) {
        this.assetPath = assetPath;
    }
}
