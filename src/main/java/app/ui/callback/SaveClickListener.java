/*
 * Handles the mixer's save button. A VIP background stops a non-VIP user with a purchase dialog.
 * Otherwise the mix is flattened into one opaque bitmap, written as a JPEG on an IO thread, and
 * the resulting path opens the share screen back on the main thread. isLoading stops a second tap
 * from starting another save while one is running.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.PhotoMixerActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import com.lormevik.photocollage.module.mixer.MixerFadeLayout;

import app.media.ImageSaver;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * The mixer's save button: a VIP background asks a non-VIP user for VIP. Otherwise the background
 * and the faded photos over it are joined into one picture of the mix area's size, saved, and
 * shown in the share screen.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public SaveClickListener(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedBg != null && activity.selectedBg.needVip && !AppUtils.isVip()) {
            // The done listener does nothing, so after a purchase the user has to tap save again.
            activity.purchaseDialog = new VipPurchaseDialog(activity, new PurchaseCallback(activity, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                @Override
                public void onPurchaseSuccessDone() {
                }
            }), "mixer_save");
            activity.purchaseDialog.show();
            return;
        }
        // isLoading is cleared only in the result handler, so taps made during a save are ignored.
        if (activity.isLoading) {
            return;
        }
        activity.isLoading = true;
        // The mix is built before subscribing, so the pixel work runs on the thread handling the
        // click; only the file write moves to the IO thread.
        Bitmap mixed = mix();
        new ObservableCreate<String>(emitter -> emitter.onNext(ImageSaver.saveJpgInPublic(mixed)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    activity.isLoading = false;
                    if (TextUtils.isEmpty(path)) {
                        AppUtils.show("Save fail, please try again!");
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        SharePhotoActivity.start(activity, path);
                        AppUtils.scanFile(path);
                    } else {
                        SharePhotoActivity.startUri(activity, path);
                    }
                });
    }

    // The background scaled to the mix area, with each photo laid over it where it is shown
    private Bitmap mix() {
        // The output takes the mix area's size in pixels, so this must run after layout; with a
        // width or height of 0, Bitmap.createBitmap throws.
        RelativeLayout area = (RelativeLayout) activity._$_findCachedViewById(R.id.rlMixerArea);
        int w = area.getWidth(), h = area.getHeight();
        int[] out = new int[w * h];
        Drawable bg = ((ImageView) activity._$_findCachedViewById(R.id.ivMixerBg)).getDrawable();
        if (bg instanceof BitmapDrawable) {
            Bitmap.createScaledBitmap(((BitmapDrawable) bg).getBitmap(), w, h, true).getPixels(out, 0, w, 0, 0, w, h);
        } else {
            // A missing background, or one that is not a bitmap, leaves an opaque white base.
            java.util.Arrays.fill(out, 0xffffffff);
        }
        for (MixerFadeLayout layer : activity.fadeLayouts) {
            Bitmap faded = layer.getFadedBitmap();
            int fw = faded.getWidth(), fh = faded.getHeight();
            int[] px = new int[fw * fh];
            faded.getPixels(px, 0, fw, 0, 0, fw, fh);
            for (int y = 0; y < fh; y++) {
                int ty = layer.getTop() + y;
                for (int x = 0; x < fw; x++) {
                    int tx = layer.getLeft() + x;
                    // Each layer is placed at its view position, and pixels that fall outside the
                    // area are skipped, so a layer partly off the area is clipped.
                    if (tx < 0 || ty < 0 || tx >= w || ty >= h) {
                        continue;
                    }
                    // The photo's pixel over the one below, by its alpha
                    int s = px[y * fw + x], d = out[ty * w + tx];
                    // The unsigned shift gives alpha from 0 to 255. For example, alpha 128 gives
                    // a≈0.502, and red 200 over red 100 gives 200·0.502+100·0.498 ≈ 150 after
                    // truncation.
                    float a = (s >>> 24) / 255f;
                    int r = (int) (((s >> 16) & 0xff) * a + ((d >> 16) & 0xff) * (1 - a));
                    int g = (int) (((s >> 8) & 0xff) * a + ((d >> 8) & 0xff) * (1 - a));
                    int b = (int) ((s & 0xff) * a + (d & 0xff) * (1 - a));
                    // Every output pixel is written fully opaque, whatever the alpha of the
                    // layers.
                    out[ty * w + tx] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
