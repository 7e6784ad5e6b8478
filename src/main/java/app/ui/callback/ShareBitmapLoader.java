package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.activity.SharePhotoActivity;

import app.util.AppUtils;

/**
 * Loads the share image from imagePath. The path is parsed as a Uri when fromUri is set and read
 * as a file path otherwise.
 */
public final class ShareBitmapLoader<T> implements g0.a.f<Bitmap> {
    public final SharePhotoActivity activity;

    public ShareBitmapLoader(SharePhotoActivity sharePhotoActivity) {
        this.activity = sharePhotoActivity;
    }

    @Override
    public final void subscribe(g0.a.e<Bitmap> eVar) {
        Bitmap bitmap;
        if (eVar == null) {
            i0.p.c.h_2.b("emitter");
            throw null;
        }
        // Any exception ends the subscription without emitting a value or signalling an error.
        try {
            if (this.activity.fromUri) {
                bitmap = AppUtils.getBitmapFromUri(Uri.parse(this.activity.imagePath));
            } else {
                bitmap = AppUtils.decodeBitmapFromFile(this.activity.imagePath);
            }
            ((g0.a.p.e.b.b.a) eVar).onNext(bitmap);
        } catch (Exception unused) {
        }
    }
}
