// Stand-in for the GL filter EffectFilter201 of the project's GPU package: an inverted image.
package app.main.core.tools.gpu.effects;

public class EffectFilter201 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};
    }
}
