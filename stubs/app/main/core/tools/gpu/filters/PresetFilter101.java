// Stand-in for the GL filter PresetFilter101 of the project's GPU package: a grey tone.
package app.main.core.tools.gpu.filters;

public class PresetFilter101 extends app.main.core.tools.gpu.filters.ImageFilter {

    @Override
    public float[] getColorMatrix() {
        return saturation(0f);
    }
}
