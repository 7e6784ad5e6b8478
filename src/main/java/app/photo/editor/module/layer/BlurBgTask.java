package app.photo.editor.module.layer;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.layer.LayerPosterBgView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the poster's picture blurred by radius (0 to 25): it is scaled down by radius + 1 and
 * back up with filtering. Radius 0 gives the picture itself.
 */
public final class BlurBgTask implements ObservableOnSubscribe<Bitmap> {
    public final LayerPosterBgView bgView;
    public final int radius;

    public BlurBgTask(LayerPosterBgView bgView, int radius) {
        this.bgView = bgView;
        this.radius = radius;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap picture = bgView.bgBitmap;
        if (picture == null) {
            return;
        }
        if (radius <= 0) {
            emitter.onNext(picture);
            return;
        }
        int factor = radius + 1;
        Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() / factor), Math.max(1, picture.getHeight() / factor), true);
        emitter.onNext(Bitmap.createScaledBitmap(small, picture.getWidth(), picture.getHeight(), true));
    }
}
