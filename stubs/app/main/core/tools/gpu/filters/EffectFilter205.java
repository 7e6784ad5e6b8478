// Stand-in for the GL filter EffectFilter205 of the project's GPU package: brightness by amount (-1..1).
package app.main.core.tools.gpu.filters;

public class EffectFilter205 extends app.main.core.tools.gpu.filters.ImageFilter {
    public float amount = 0f;
    public int amountLocation = 1;

    @Override
    public float[] getColorMatrix() {
        return scale(1f, 1f, 1f, amount * 80f);
    }
}
