/*
 * Calls fullScroll on the mirror footer scroll view with one direction, then 800 ms later with
 * another.
 */
package app.ui.callback;

import android.os.Handler;
import android.widget.HorizontalScrollView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;

public final class MirrorScrollRunnable implements Runnable {

    public final MirrorPhotoActivity activity;

    public MirrorScrollRunnable(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((HorizontalScrollView)this.activity._$_findCachedViewById(R.id.hsvMirrorFooter)).fullScroll(66);
        (new Handler()).postDelayed((Runnable)(new Runnable() {
            // The inner runnable looks the view up again by id instead of reusing the first
            // reference.
            public final void run() {
                ((HorizontalScrollView)activity._$_findCachedViewById(R.id.hsvMirrorFooter)).fullScroll(17);
            }
        }), 800L);
    }
}
