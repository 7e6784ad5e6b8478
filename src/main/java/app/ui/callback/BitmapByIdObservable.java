/*
 * Emits the bitmap that ResourceUtils.getBitmap returns for the stored id. Nothing is emitted when
 * that lookup yields null.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.util.ResourceUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapByIdObservable<T> implements ObservableOnSubscribe<Bitmap> {

    public final int id;

    public BitmapByIdObservable(int id) {
        this.id = id;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<Bitmap> it) {
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        // The lookup runs once per subscription, so each subscriber triggers its own load on
        // whatever scheduler the subscription uses.
        Bitmap bitmap = ResourceUtils.getBitmap(id);
        if (bitmap != null) it.onNext(bitmap);
    }
}
