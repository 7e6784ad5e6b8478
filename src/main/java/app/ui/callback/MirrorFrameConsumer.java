/*
 * Takes each frame bitmap from a reactive stream and sets it on the mirror screen's mirror view; a
 * null bitmap or a missing mirror view leaves things unchanged.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;

public final class MirrorFrameConsumer<T> implements io.reactivex.functions.Consumer<Bitmap> {

    private final MirrorPhotoActivity activity;

    public MirrorFrameConsumer(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            MirrorView mirrorView = activity.mirrorView;
            if (mirrorView != null) {
                mirrorView.setFrame(bitmap);
            }
        }
    }
}
