/*
 * An RxJava consumer that takes a loaded bitmap and passes it, with its source path parsed as a
 * Uri, to the collage view of the given activity.
 */
package app.collage.base.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import io.reactivex.functions.Consumer;

/**
 * Adds the photo picked with the add-photo button to the collage.
 */
public final class BitmapLoadedConsumer implements Consumer<Bitmap> {
    public final CollagePhotoActivity activity;
    public final String path;

    public BitmapLoadedConsumer(CollagePhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // A null bitmap or an unset collage view makes this a no-op, so nothing is added.
        if (bitmap != null && activity.collageView != null) {
            activity.collageView.addBitmap(bitmap, Uri.parse(path));
        }
    }
}
