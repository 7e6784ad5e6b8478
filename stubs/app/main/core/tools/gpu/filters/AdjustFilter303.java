// Stand-in for the GL filter AdjustFilter303 of the project's GPU package: more saturation.
package app.main.core.tools.gpu.filters;

public class AdjustFilter303 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return saturation(1.5f);
    }
}
