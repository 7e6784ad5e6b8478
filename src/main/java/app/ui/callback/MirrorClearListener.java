/*
 * Click handler that removes the flare from the mirror view by passing a null bitmap with zero
 * sizes. It then calls setFlareVisible(false) on the activity.
 */
package app.ui.callback;

import android.view.View;

import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;

public final class MirrorClearListener implements View.OnClickListener {

    public final MirrorPhotoActivity activity;

    public MirrorClearListener(MirrorPhotoActivity mirrorPhotoActivity) {
        this.activity = mirrorPhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            mirrorView.setFlareBitmap(null, 0, 0);
        }
        this.activity.setFlareVisible(false);
    }
}
