/*
 * Receives a flared bitmap on the collage screen, hides the collage progress bar and puts the
 * bitmap in place of the selected cell's image.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;

import io.reactivex.functions.Consumer;

/**
 * Shows the flared photo in the selected cell.
 */
public final class FlareCollageSubscriber implements Consumer<Bitmap> {
    public final CollagePhotoActivity activity;

    public FlareCollageSubscriber(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // The spinner is hidden before the null checks, so it goes away even when there is nothing
        // to draw.
        activity._$_findCachedViewById(R.id.pbCollage).setVisibility(View.GONE);
        if (bitmap != null && activity.collageView != null) {
            activity.collageView.replaceShapeBitmap(bitmap);
        }
    }
}
