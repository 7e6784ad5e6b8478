package app.ui.callback;

import android.graphics.Bitmap;

import app.util.AppUtils;

public final class AssetBitmapLoader<T> implements g0.a.f<Bitmap> {

	public final String assetPath;

	@Override
	public final void subscribe(g0.a.e<Bitmap> it) {
        Bitmap bitmap = AppUtils.getBitmapFromAsset(this.assetPath);
		// When getBitmapFromAsset returns null, nothing is emitted, so subscribers receive no
		// value.
		if (bitmap != null) {
			((g0.a.p.e.b.b.a)it).onNext(bitmap);
		}
	}

    public AssetBitmapLoader(String assetPath) {
        this.assetPath = assetPath;
    }
}
