/*
 * Wraps one file path as an RxJava source that, on each subscription, emits a single Boolean
 * telling whether the image at that path is damaged.
 */
package com.lormevik.photocollage.activity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DamagedImageCheck<T> implements ObservableOnSubscribe<Boolean> {
    public final String path;

    public DamagedImageCheck(String str) {
        this.path = str;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> eVar) {
        if (eVar != null) {
            eVar.onNext(FileUtils.INSTANCE.isDamagedImage(this.path));
        } else {
            // A null emitter fails here with a null-parameter exception, before the throw below is
            // reached.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
