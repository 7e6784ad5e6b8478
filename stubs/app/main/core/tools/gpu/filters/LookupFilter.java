// Stand-in for the GL lookup filter of the project's GPU package (GPUImage's GPUImageLookupFilter):
// without GL the lookup texture is not sampled per colour; the image is moved 30% toward the
// texture's average colour instead.
package app.main.core.tools.gpu.filters;

import android.graphics.Bitmap;

public class LookupFilter extends ImageFilter {
    public int[] tint = null;

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0;
        for (int c : px) {
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        int n = Math.max(1, px.length);
        tint = new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    @Override
    public float[] getColorMatrix() {
        if (tint == null) return null;
        return new float[]{0.7f, 0, 0, 0, 0.3f * tint[0], 0, 0.7f, 0, 0, 0.3f * tint[1], 0, 0, 0.7f, 0, 0.3f * tint[2], 0, 0, 0, 1, 0};
    }
}
