// Stand-in for the GL filter EffectFilter206 of the project's GPU package: contrast by amount (-1..1).
package app.main.core.tools.gpu.filters;

public class EffectFilter206 extends app.main.core.tools.gpu.filters.ImageFilter {
    public float amount = 0f;
    public int amountLocation = 1;

    @Override
    public float[] getColorMatrix() {
        return scale(1f + amount * 0.5f, 1f + amount * 0.5f, 1f + amount * 0.5f, -64f * amount);
    }
}
