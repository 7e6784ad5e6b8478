// Stand-in for the GL filter EffectFilter202 of the project's GPU package: a sepia tone.
package app.main.core.tools.gpu.effects;

public class EffectFilter202 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0};
    }
}
