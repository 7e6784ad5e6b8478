// Stand-in for the GL filter AdjustFilter305 of the project's GPU package: a warmer white balance.
package app.main.core.tools.gpu.filters;

public class AdjustFilter305 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(1.1f, 1f, 0.9f, 0f);
    }
}
