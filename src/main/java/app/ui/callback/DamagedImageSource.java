/*
 * Rx source that emits a single Boolean telling whether the image file at the given path is
 * damaged. The check runs on the subscribing thread, and the stream is not completed after the
 * value is emitted.
 */
package app.ui.callback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util.FileUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * 检查图片文件是否损坏
 */
public final class DamagedImageSource<T> implements ObservableOnSubscribe<Boolean> {

    public final String path;

    public DamagedImageSource(String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {

        Intrinsics.checkParameterIsNotNull(it, "it");
        Boolean result = FileUtils.INSTANCE.isDamagedImage(path);
        it.onNext(result);
    }
}
