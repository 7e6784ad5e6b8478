// Stand-in for the GL filter EffectFilter209 of the project's GPU package: a warm tone.
package app.main.core.tools.gpu.filters;

public class EffectFilter209 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return scale(1.2f, 1.05f, 0.8f, 0f);
    }
}
