// Stand-in for the GL filter EffectFilter204 of the project's GPU package: a cool tone.
package app.main.core.tools.gpu.filters;

public class EffectFilter204 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(0.85f, 1f, 1.2f, 0f);
    }
}
