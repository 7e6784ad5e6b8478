package app.ui.callback;

import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits whether a downloaded font example image is damaged (disk work, for a background thread).
 */
public final class FontFileCheckTask implements ObservableOnSubscribe<Boolean> {
    public final String path;

    public FontFileCheckTask(String path) {
        this.path = path;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        emitter.onNext(FileUtils.isDamagedImage(path));
    }
}
