// Stand-in for the GL filter EffectFilter208 of the project's GPU package: a high-contrast grey.
package app.main.core.tools.gpu.effects;

public class EffectFilter208 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return new float[]{0.6f, 1.2f, 0.2f, 0, -128, 0.6f, 1.2f, 0.2f, 0, -128, 0.6f, 1.2f, 0.2f, 0, -128, 0, 0, 0, 1, 0};
    }
}
