// Stand-in for the GL filter EffectFilter210 of the project's GPU package: a faded look.
package app.main.core.tools.gpu.filters;

public class EffectFilter210 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(0.8f, 0.8f, 0.8f, 40f);
    }
}
