// Stand-in for the GL filter EffectFilter203 of the project's GPU package: stronger contrast.
package app.main.core.tools.gpu.filters;

public class EffectFilter203 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(1.4f, 1.4f, 1.4f, -51f);
    }
}
