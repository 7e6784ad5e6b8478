// Stand-in for the GL filter AdjustFilter307 of the project's GPU package: darker.
package app.main.core.tools.gpu.filters;

public class AdjustFilter307 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(1f, 1f, 1f, -30f);
    }
}
