/*
 * Produces the collage photos for the first display by calling the activity's loader on the
 * subscribing thread. It emits the resulting array once.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Decodes the collage photos for the first display.
 */
public final class CollageLoadOnSubscribe<T> implements ObservableOnSubscribe<Bitmap[]> {
    public final CollagePhotoActivity activity;

    public CollageLoadOnSubscribe(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap[]> emitter) {
        emitter.onNext(CollagePhotoActivity._access$loadCollage(activity));
    }
}
