/*
 * Applies a loaded frame bitmap to the collage activity's view. A null bitmap, or a null
 * collageView, leaves the collage unchanged.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import io.reactivex.functions.Consumer;

public final class CollageFrameConsumer<T> implements Consumer<Bitmap> {

    public final CollagePhotoActivity activity;

    public CollageFrameConsumer(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@Nullable Bitmap bitmap) {
        // collageView is read from the activity on each call, so the view current at delivery time
        // is the one updated.
        if (bitmap != null && activity.collageView != null) activity.collageView.setFrame(bitmap);
    }
}
