// Stand-in for the GL filter IntensityFilter of the project's GPU package: saturation by intensity (0..4, 1 keeps the colours).
package app.main.core.tools.gpu.filters;

public class IntensityFilter extends app.main.core.tools.gpu.filters.ImageFilter {
    public float intensity = 1f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public float[] getColorMatrix() {
        return saturation(intensity);
    }
}
