// Stand-in for the GL filter AdjustFilter302 of the project's GPU package: more contrast.
package app.main.core.tools.gpu.filters;

public class AdjustFilter302 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(1.2f, 1.2f, 1.2f, -25f);
    }
}
