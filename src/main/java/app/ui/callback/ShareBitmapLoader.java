/*
 * Loads the share screen's image as a bitmap inside an Rx subscription and emits it. fromUri
 * decides whether imagePath is read as a Uri string or as a file path.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.activity.SharePhotoActivity;

import app.util.AppUtils;

public final class ShareBitmapLoader<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final SharePhotoActivity activity;

    public ShareBitmapLoader(SharePhotoActivity sharePhotoActivity) {
        this.activity = sharePhotoActivity;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> eVar) {
        Bitmap bitmap;
        if (eVar == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "emitter");
            throw null;
        }
        // Any exception thrown while decoding or emitting is swallowed, so the subscriber then
        // receives no value.
        try {
            if (this.activity.fromUri) {
                bitmap = AppUtils.getBitmapFromUri(Uri.parse(this.activity.imagePath));
            } else {
                bitmap = AppUtils.decodeBitmapFromFile(this.activity.imagePath);
            }
            eVar.onNext(bitmap);
        } catch (Exception unused) {
        }
    }
}
