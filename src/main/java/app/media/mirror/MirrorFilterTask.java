package app.media.mirror;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.mirror.MirrorView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs on an io thread: emits the flare with its opacity set to alpha (0-255).
 */
public final class MirrorFilterTask implements ObservableOnSubscribe<Bitmap> {
    public final MirrorView mirrorView;
    public final Bitmap flare;
    public final int alpha;

    public MirrorFilterTask(MirrorView mirrorView, Bitmap flare, int alpha) {
        this.mirrorView = mirrorView;
        this.flare = flare;
        this.alpha = alpha;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        emitter.onNext(withAlpha(flare, alpha));
    }

    /** A copy of the bitmap with every pixel's alpha scaled by alpha / 255. */
    public static Bitmap withAlpha(Bitmap bitmap, int alpha) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            px[i] = (((px[i] >>> 24) * alpha / 255) << 24) | (px[i] & 0xffffff);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
