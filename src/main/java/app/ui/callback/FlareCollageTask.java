/*
 * On subscription, builds the selected collage cell's photo with a flare picture blended over it
 * at the given alpha, and emits that result once. The cell index comes from collageView, and the
 * photo is read from activity.bitmaps at that index.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import app.flare.FlareEffects;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Puts flare (alpha 0 to 255) on the photo of the selected cell only, from its copy in
 * activity.bitmaps.
 */
public final class FlareCollageTask<T> implements ObservableOnSubscribe<Bitmap> {
    public final CollagePhotoActivity activity;
    public final int flare;
    public final int alpha;

    public FlareCollageTask(CollagePhotoActivity activity, int flare, int alpha) {
        this.activity = activity;
        this.flare = flare;
        this.alpha = alpha;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap[] sources = activity.bitmaps;
        int index = activity.collageView != null ? activity.collageView.getShapeIndex() : -1;
        // Without a collage view the index is -1. A missing array, an index out of range or an
        // empty slot ends the call with nothing emitted, and the emitter is never completed.
        if (sources == null || index < 0 || index >= sources.length || sources[index] == null) {
            return;
        }
        // The flare is drawn on the unchanged copy in bitmaps rather than on the cell's current
        // picture, so a new flare replaces the earlier one instead of adding to it.
        emitter.onNext(CollageTask.addFlare(sources[index], FlareEffects.getFlareBitmapa(flare), alpha));
    }
}
