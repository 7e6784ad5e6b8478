package app.ui.callback;

import app.util.FileUtils;

/**
 * Emits whether the image at path is damaged, as FileUtils reports.
 */
public final class DamagedImageChecker<T> implements g0.a.f<Boolean> {

	public final String path;

	@Override
	public final void subscribe(g0.a.e<Boolean> it) {
		Boolean isDamaged = FileUtils.INSTANCE.isDamagedImage(this.path);
        ((g0.a.p.e.b.b.a)it).onNext(isDamaged);
	}

    public DamagedImageChecker(String path) {
        this.path = path;
    }
}
