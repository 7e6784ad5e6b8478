/*
 * Makes a cut-out bitmap by turning transparent every pixel whose ARGB channels all lie close to
 * the color at point (x, y) of the view's bitmap. The work runs inside an RxJava Observable:
 * subscribe reads the source pixels, builds a new ARGB_8888 bitmap, emits it once and then
 * completes, or emits an error if any step throws.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lormevik.photocollage.module.cutout.DrawView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 切り抜きBitmapを作成する。
 */
public class ColorKeyCutoutSubscriber implements ObservableOnSubscribe<Bitmap> {
    private final DrawView view;
    private final int x;
    private final int y;

    public ColorKeyCutoutSubscriber(final DrawView view, final int x, final int y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void subscribe(final ObservableEmitter<Bitmap> e) throws Exception {
        try {
            final Bitmap bitmap = this.view.bitmap;
            // getPixel throws if x or y lies outside the bitmap, and the catch below turns that
            // into onError.
            final int pixel = bitmap.getPixel(this.x, this.y);

            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();

            final int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            final int bA = Color.alpha(pixel);
            final int bR = Color.red(pixel);
            final int bG = Color.green(pixel);
            final int bB = Color.blue(pixel);

            // 各色成分の許容誤差
            final int sErr = 20;

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index into the stride-w array; for example x=3, y=2, w=100 gives
                    // 203.
                    final int index = x + (y * w);
                    final int compareColor = pixels[index];
                    final int cA = Color.alpha(compareColor);
                    final int cR = Color.red(compareColor);
                    final int cG = Color.green(compareColor);
                    final int cB = Color.blue(compareColor);

                    // Bounds are strict, so with sErr 20 and a key red of 100, only red values 81
                    // to 119 match, and all four channels must match before the pixel is cleared.
                    if (bA - sErr < cA && cA < bA + sErr &&
                            bR - sErr < cR && cR < bR + sErr &&
                            bG - sErr < cG && cG < bG + sErr &&
                            bB - sErr < cB && cB < bB + sErr) {
                        pixels[index] = Color.TRANSPARENT;
                    }
                }
            }
            // A new bitmap is filled from the edited array, so this code never writes to the
            // view's source bitmap; a consumer swaps it in later.
            final Bitmap cutOutBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cutOutBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            e.onNext(cutOutBitmap);
            e.onComplete();
        } catch (Throwable ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }

}
