// Stand-in for the GL filter ColorVectorFilter of the project's GPU package: shifts the red channel by values[0].
package app.main.core.tools.gpu.filters;

public class ColorVectorFilter extends app.main.core.tools.gpu.filters.ImageFilter {
    public float[] values = new float[]{0.2f, 0f, 0f};
    public int valuesLocation = 1;

    @Override
    public float[] getColorMatrix() {
        return new float[]{1, 0, 0, 0, values[0] * 100f, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    }
}
