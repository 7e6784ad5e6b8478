/*
 * Whatever value it receives, passes the activity's current flareBitmap and the offsets fixed at
 * construction to the mirror view. The emitted item is ignored, so the bitmap must already be
 * stored on the activity before this runs. Nothing happens if the mirror view is null.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;

public final class FlareBitmapConsumer<T> implements io.reactivex.functions.Consumer {
    public final MirrorPhotoActivity activity;
    public final int offsetX;
    public final int offsetY;

    public FlareBitmapConsumer(MirrorPhotoActivity mirrorPhotoActivity, int i2, int i3) {
        this.activity = mirrorPhotoActivity;
        this.offsetX = i2;
        this.offsetY = i3;
    }

    @Override
    public void accept(Object obj) {
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            mirrorView.setFlareBitmap(this.activity.flareBitmap, this.offsetX, this.offsetY);
        }
    }
}
