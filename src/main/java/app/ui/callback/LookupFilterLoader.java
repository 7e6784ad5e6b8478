package app.ui.callback;

import android.graphics.Bitmap;

import app.main.core.model.FilterBean;
import app.filter.FilterManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

/**
 * Applies the lookup filter to the bitmap in ref.element and emits one result without completing.
 * A lookup type without a threshold emits the original bitmap.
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
        // A lookup type without a threshold gives no bitmap; the original is shown instead
        emitter.onNext(bitmap != null ? bitmap : (Bitmap) ref.element);
    }
}
