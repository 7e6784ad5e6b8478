/*
 * A consumer that sets each non-null bitmap it receives as the frame of the activity's MirrorView.
 * A null bitmap, or a null mirrorView, leaves the view unchanged.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;

public final class MirrorFrameConsumer2<T> implements io.reactivex.functions.Consumer {
    public final MirrorPhotoActivity activity;

    public MirrorFrameConsumer2(MirrorPhotoActivity mirrorPhotoActivity) {
        this.activity = mirrorPhotoActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            // mirrorView is read from the activity on each call, so it picks up whatever view the
            // activity holds at that moment.
            MirrorView mirrorView = this.activity.mirrorView;
            if (mirrorView != null) {
                mirrorView.setFrame(bitmap);
            }
        }
    }
}
