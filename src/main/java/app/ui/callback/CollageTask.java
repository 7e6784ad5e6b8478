package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import app.flare.FlareEffects;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Puts flare (alpha 0 to 255) on every photo of the collage: on fresh copies of the photos kept when
 * the flare bar opened (activity.bitmaps), so flares do not add up. Flare 0 gives the copies back.
 */
public final class CollageTask<T> implements ObservableOnSubscribe<Bitmap[]> {
    public final CollagePhotoActivity activity;
    public final int flare;
    public final int alpha;

    public CollageTask(CollagePhotoActivity activity, int flare, int alpha) {
        this.activity = activity;
        this.flare = flare;
        this.alpha = alpha;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap[]> emitter) {
        Bitmap[] sources = activity.bitmaps;
        if (sources == null) {
            return;
        }
        Bitmap flareBitmap = FlareEffects.getFlareBitmapa(flare);
        Bitmap[] result = new Bitmap[sources.length];
        for (int i = 0; i < sources.length; i++) {
            if (sources[i] != null) {
                result[i] = addFlare(sources[i], flareBitmap, alpha);
            }
        }
        emitter.onNext(result);
    }

    /**
     * A copy of photo with the flare blended over it in SCREEN mode, scaled to cover the photo.
     */
    public static Bitmap addFlare(Bitmap photo, Bitmap flareBitmap, int alpha) {
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, true);
        if (flareBitmap == null) {
            return copy;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        paint.setAlpha(alpha);
        float s = Math.max((float) copy.getWidth() / flareBitmap.getWidth(), (float) copy.getHeight() / flareBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        new Canvas(copy).drawBitmap(flareBitmap, matrix, paint);
        return copy;
    }
}
