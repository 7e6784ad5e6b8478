/*
 * Emits the bitmap decoded from a fixed asset path to each subscriber, or emits nothing when
 * decoding returns null; subscribe never calls onComplete or onError.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AssetBitmapLoader2<T> implements ObservableOnSubscribe<Bitmap> {
    public final String assetPath;

    public AssetBitmapLoader2(String assetPath) {
        this.assetPath = assetPath;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        Bitmap bitmap = AppUtils.getBitmapFromAsset(assetPath);
        if (bitmap != null) {
            it.onNext(bitmap);
        }
    }
}
