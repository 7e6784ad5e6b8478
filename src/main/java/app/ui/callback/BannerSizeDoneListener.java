/*
 * When the size dialog reports a width and height, this listener opens the banner editor with that
 * size and finishes the size selection screen.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.activity.BannerSizeSelectActivity;

import app.ui.dialog.SizeDialog;

public final class BannerSizeDoneListener implements SizeDialog.SizeDoneListener {

    public final BannerSizeSelectActivity activity;

    public BannerSizeDoneListener(BannerSizeSelectActivity bannerSizeSelectActivity) {
        this.activity = bannerSizeSelectActivity;
    }

    @Override // app.ui.dialog.SizeDialog.SizeDoneListener
    public final void onDone(int i, int i2) {
        BannerActivity.start(this.activity, i, i2);
        this.activity.finish();
    }
}
