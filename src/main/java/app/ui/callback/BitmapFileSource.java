package app.ui.callback;

import android.graphics.Bitmap;

import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

/**
 * 从文件解码图片
 */
public final class BitmapFileSource<T> implements ObservableOnSubscribe<Bitmap> {

    public final String path;

    public BitmapFileSource(String path) {
        this.path = path;
    }

    /**
     * Decoding runs on the subscribing thread. One result is emitted through onNext when decoding
     * succeeds, and the stream is not completed.
     */
    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {

        Intrinsics.checkParameterIsNotNull(it, "it");
        Bitmap result = AppUtils.decodeBitmapFromFile(path);
        if (result != null) {
            it.onNext(result);
        }
    }
}
