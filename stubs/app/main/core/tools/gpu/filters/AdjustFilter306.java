// Stand-in for the GL filter AdjustFilter306 of the project's GPU package: less saturation.
package app.main.core.tools.gpu.filters;

public class AdjustFilter306 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return saturation(0.5f);
    }
}
