/*
 * Shows the frame screen's refresh tip with a sample frame image that Glide loads from the app's
 * assets. It then records in settings that the tip was shown.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameSelectActivity;

import app.db.manager.AppSettings;

public final class RefreshTipRunnable implements Runnable {
    public final FrameSelectActivity activity;

    public RefreshTipRunnable(FrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any exception thrown before the settings call is swallowed silently and skips recording
        // that the tip was shown.
        try {
            RelativeLayout rlRefreshTip = (RelativeLayout) activity._$_findCachedViewById(R.id.rlRefreshTip);
            rlRefreshTip.setVisibility(View.VISIBLE);
            String path = "file:///android_asset/photoframes/photoframe_2_sky_yframe.png";
            Glide.with(activity).asDrawable()
                    .load(path)
                    .into((ImageView) activity._$_findCachedViewById(R.id.ivRefreshImg));

            AppSettings.getInstance().setShowFrameRefreshTip();
        } catch (Exception ignored) {
        }
    }
}
