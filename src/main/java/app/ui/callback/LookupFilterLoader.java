package app.ui.callback;

import android.graphics.Bitmap;

import app.main.core.model.FilterBean;
import app.filter.FilterManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

/**
 * Applies the lookup filter to the bitmap in ref.element and emits one result without completing.
 * In RxJava 2, a null result reaches subscribers as a NullPointerException error.
 */
public final class LookupFilterLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final FilterBean filter;
    public final Ref.ObjectRef ref;

    public LookupFilterLoader(FilterBean filter, Ref.ObjectRef ref) {
        this.filter = filter;
        this.ref = ref;
    }

    @Override public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmap = FilterManager.getLookupFilterBitmap(filter, (Bitmap) ref.element);
        emitter.onNext(bitmap);
    }
}
