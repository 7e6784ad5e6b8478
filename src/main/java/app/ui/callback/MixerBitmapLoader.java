/*
 * On subscription it decodes a photo from a Uri or a file path. It then scales the photo to the
 * largest size that fits the mixer area's current width and height while keeping the photo's
 * aspect ratio, and emits the scaled bitmap. Nothing is emitted when decoding fails.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.PhotoMixerActivity;

import app.util.AppUtils;

public final class MixerBitmapLoader<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {

    public final PhotoMixerActivity activity;
    public final boolean useUri;
    public final String path;

    public MixerBitmapLoader(PhotoMixerActivity photoMixerActivity, boolean z, String str) {
        this.activity = photoMixerActivity;
        this.useUri = z;
        this.path = str;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmapFromUri = this.useUri ? AppUtils.getBitmapFromUri(Uri.parse(this.path)) : AppUtils.decodeBitmapFromFile(this.path);
        if (bitmapFromUri != null) {
            RelativeLayout rlMixerArea = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlMixerArea);
            // The area's size is read from the view, so the area must already be laid out with a
            // nonzero width and height for the target size to be usable.
            int width = rlMixerArea.getWidth();
            int height = rlMixerArea.getHeight();
            int width2 = bitmapFromUri.getWidth();
            int height2 = bitmapFromUri.getHeight();
            // fit the bitmap into the mixer area keeping its aspect ratio
            if (width2 >= height2) {
                int i = (height2 * width) / width2;
                if (i > height) {
                    width = (width * height) / i;
                } else {
                    height = i;
                }
            } else {
                // Portrait photos use the same steps with the axes swapped. For an area of
                // 1000x800 and a photo of 1000x2000, i2 is 400, so the result is 400x800.
                int i2 = (width2 * height) / height2;
                if (i2 > width) {
                    height = (height * width) / i2;
                } else {
                    width = i2;
                }
            }
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmapFromUri, width, height, true);
            if (createScaledBitmap != null) {
                emitter.onNext(createScaledBitmap);
            }
        }
    }
}
