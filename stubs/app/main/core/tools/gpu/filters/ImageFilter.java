// Stand-in for the GL filter base of the project's GPU package (GPUImage's GPUImageFilter): GL cannot
// run here, so a filter is a 4x5 colour matrix that FilterRenderer applies to the pixels on the CPU.
package app.main.core.tools.gpu.filters;

public class ImageFilter {
    // Uniform values by location; without GL they are only kept
    public final java.util.HashMap<Integer, Object> uniforms = new java.util.HashMap<>();
    // A colour matrix set from outside (the adjust panel); subclasses build their own
    public float[] matrix;

    public void destroy() {
    }

    public void setFloat(int location, float value) {
        uniforms.put(location, value);
    }

    public void setFloatVec3(int location, float[] values) {
        uniforms.put(location, values);
    }

    // Colour matrix of this filter (android.graphics.ColorMatrix layout), or null for no change
    public float[] getColorMatrix() {
        return matrix;
    }

    // Scales saturation: 0 gives grey, 1 keeps the colours
    public static float[] saturation(float s) {
        android.graphics.ColorMatrix m = new android.graphics.ColorMatrix();
        m.setSaturation(s);
        return m.getArray();
    }

    // Multiplies each channel and adds an offset (0..255)
    public static float[] scale(float r, float g, float b, float offset) {
        return new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0};
    }
}
