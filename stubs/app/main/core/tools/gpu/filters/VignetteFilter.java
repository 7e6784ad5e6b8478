// Stand-in for the GL vignette filter of the project's GPU package (GPUImage's GPUImageVignetteFilter
// with an amount uniform): without GL the whole image is darkened by amount instead of its edges.
package app.main.core.tools.gpu.filters;

import android.graphics.PointF;

public class VignetteFilter extends ImageFilter {
    public float amount = 0.3f;
    public int amountLocation = 1;

    public VignetteFilter() {
    }

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        this.amount = start;
    }

    @Override
    public float[] getColorMatrix() {
        float k = 1f - amount * 0.5f;
        return scale(k, k, k, 0f);
    }
}
