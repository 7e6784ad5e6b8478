/*
 * On subscribe, emits once whether the image file at the given path is judged damaged. It never
 * calls onComplete.
 */
package app.ui.callback;

import app.util.FileUtils;

public final class DamagedImageChecker<T> implements io.reactivex.ObservableOnSubscribe<Boolean> {

	public final String path;

	@Override
	public final void subscribe(io.reactivex.ObservableEmitter<Boolean> it) {
		Boolean isDamaged = FileUtils.INSTANCE.isDamagedImage(this.path);
        it.onNext(isDamaged);
	}

    public DamagedImageChecker(String path) {
        this.path = path;
    }
}
