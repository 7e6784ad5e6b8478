/*
 * Receives flared photos on the main thread, hides the spinner, hands them to the collage view,
 * and then recycles every non-null bitmap.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;

import io.reactivex.functions.Consumer;

/**
 * Shows the flared photos in the collage, then frees them (the view keeps copies).
 */
public final class CollageSubscriber implements Consumer<Bitmap[]> {
    public final CollagePhotoActivity activity;

    public CollageSubscriber(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap[] bitmaps) {
        activity._$_findCachedViewById(R.id.pbCollage).setVisibility(View.GONE);
        // With no collage view yet, the bitmaps are still recycled below.
        if (activity.collageView != null) {
            activity.collageView.updateFilterShape(bitmaps);
        }
        // Recycling comes after updateFilterShape, so these bitmaps must not be drawn after this
        // loop. Null slots are skipped.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
