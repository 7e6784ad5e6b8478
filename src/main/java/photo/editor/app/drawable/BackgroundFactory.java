/*
 * Builds a 32×32 tile of four 16-pixel squares and wraps it in a drawable that repeats in both
 * directions, so it fills any bounds; each call makes a new bitmap.
 */
package photo.editor.app.drawable;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lormevik.photocollage.AppApplication;

/**
 * The grey and white checkerboard shown behind transparent pixels.
 */
public class BackgroundFactory {
    public static Drawable create() {
        int cell = 16;
        int[] px = new int[cell * 2 * cell * 2];
        for (int y = 0; y < cell * 2; y++) {
            for (int x = 0; x < cell * 2; x++) {
                // Parity of the cell indices picks the colour: x = 20, y = 5 gives 1 + 0 = 1, odd,
                // so light grey.
                px[y * cell * 2 + x] = ((x / cell) + (y / cell)) % 2 == 0 ? 0xffffffff : 0xffcccccc;
            }
        }
        Bitmap tile = Bitmap.createBitmap(px, cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
        BitmapDrawable drawable = new BitmapDrawable(AppApplication.appContext.getResources(), tile);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }
}
