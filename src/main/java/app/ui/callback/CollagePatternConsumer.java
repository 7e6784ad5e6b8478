/*
 * Receives a pattern bitmap from an RxJava stream and hands it to the collage view's pattern
 * paint. The flag fixed at construction is passed along with it.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

public final class CollagePatternConsumer<T> implements io.reactivex.functions.Consumer {
    public final boolean flag;
    public final CollagePhotoActivity activity;

    public CollagePatternConsumer(CollagePhotoActivity activity, boolean z) {
        this.activity = activity;
        this.flag = z;
    }

	@Override
	public void accept(Object o) {
		Bitmap bitmap = (Bitmap) o;
		CollageView collageView = activity.collageView;
		// If the activity's collage view is still null when the bitmap arrives, the bitmap is
		// dropped.
		if (collageView != null) {
            collageView.setPatternPaintBitmap(bitmap, this.flag);
		}
	}
}
