// Stand-in for the GL renderer of the project's GPU package (GPUImage's GPUImageRenderer): tasks
// queued for the GL thread run at once, and the filter's colour matrix is applied on the CPU.
package app.main.core.tools.gpu;

import android.graphics.Bitmap;

import app.main.core.tools.gpu.filters.ImageFilter;

public class FilterRenderer {
    public ImageFilter filter;

    public void runOnDraw(Runnable runnable) {
        runnable.run();
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    // Returns a new bitmap of the same size with the filter's colour matrix applied
    public static Bitmap render(Bitmap source, ImageFilter filter) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        float[] m = filter != null ? filter.getColorMatrix() : null;
        if (m != null) {
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                float a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
                int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
                int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
                int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
                px[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
