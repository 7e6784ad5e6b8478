/*
 * Reloads the watermark photo when its image view's size becomes known or grows. On each layout
 * change, it compares the view's measured height with the height stored in the activity, records
 * the new width and height, and asks the activity to redisplay the photo.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ImageView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.WatermarkActivity;

public final class WatermarkLayoutListener implements View.OnLayoutChangeListener {

    public final WatermarkActivity activity;

    public WatermarkLayoutListener(WatermarkActivity watermarkActivity) {
        this.activity = watermarkActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ImageView imageView = (ImageView) this.activity._$_findCachedViewById(R.id.ivWatermarkPhoto);
        int measuredHeight = imageView.getMeasuredHeight();
        // Growth always reloads. A same or smaller height reloads only when pendingRefresh is set,
        // and the flag is cleared here so it fires once; e.g. stored 800 and measured 600 reloads
        // only with the flag set.
        if (measuredHeight > this.activity.photoHeight) {
            this.activity.photoHeight = measuredHeight;
            ImageView imageView2 = (ImageView) this.activity._$_findCachedViewById(R.id.ivWatermarkPhoto);
            this.activity.photoWidth = imageView2.getMeasuredWidth();
            WatermarkActivity._access$glideShowPhoto(this.activity);
        } else if (this.activity.pendingRefresh) {
            this.activity.pendingRefresh = false;
            this.activity.photoHeight = measuredHeight;
            ImageView imageView3 = (ImageView) this.activity._$_findCachedViewById(R.id.ivWatermarkPhoto);
            this.activity.photoWidth = imageView3.getMeasuredWidth();
            WatermarkActivity._access$glideShowPhoto(this.activity);
        }
    }
}
