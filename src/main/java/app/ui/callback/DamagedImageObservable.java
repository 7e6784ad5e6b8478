/*
 * When subscribed, asks FileUtils whether the image at the stored path is damaged and emits that
 * Boolean.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class DamagedImageObservable<T> implements ObservableOnSubscribe<Boolean> {

    public final String path;

    public DamagedImageObservable(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<Boolean> it) {
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        // There is one check and one emission per subscription, and the result is passed on
        // unchanged.
        Boolean isDamaged = FileUtils.INSTANCE.isDamagedImage(path);
        it.onNext(isDamaged);
    }
}
