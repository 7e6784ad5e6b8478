/*
 * When run, redraws the collage for the activity's current index. The result goes through a
 * collage result callback that ends in a save result handler for the same activity.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

import app.collage.render.CollageResultCallback;

public final class CollageRefreshRunnable implements Runnable {
    public final CollagePhotoActivity activity;

    public CollageRefreshRunnable(CollagePhotoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		CollageView collageView = activity.collageView;
		// Nothing happens when the collage view has not been set.
		if (collageView != null) {
            collageView.refreshCollage(activity.currentIndex,
					null, new CollageResultCallback(collageView,
					new SaveResultHandler(activity)));
		}
	}
}
