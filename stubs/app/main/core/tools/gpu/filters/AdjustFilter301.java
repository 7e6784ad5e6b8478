// Stand-in for the GL filter AdjustFilter301 of the project's GPU package: brighter.
package app.main.core.tools.gpu.filters;

public class AdjustFilter301 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(1f, 1f, 1f, 30f);
    }
}
