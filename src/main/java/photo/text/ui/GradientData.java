package photo.text.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.io.Serializable;

/**
 * A two-colour linear gradient. x0/y0/x1/y1 are fractions of the rectangle the gradient is drawn
 * in, which setRectDrawInfo gives. Type 0 is "no gradient". It travels in the poster's background
 * (BackgroundBean, an Intent extra), so it is Serializable.
 */
public class GradientData implements Serializable {
    public int type;
    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public int startColor;
    public int endColor;
    public Shader.TileMode tileMode;

    public float left;
    public float top;
    public int width;
    public int height;

    public GradientData(int type, float x0, float y0, float x1, float y1, int startColor, int endColor, Shader.TileMode tileMode) {
        this.type = type;
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.startColor = startColor;
        this.endColor = endColor;
        this.tileMode = tileMode;
    }

    // The rectangle the next shader spans
    public void setRectDrawInfo(float left, float top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    // A new shader over the last rectangle set; null for type 0
    public Shader getDrawGradientShader() {
        if (type == 0) {
            return null;
        }
        return new LinearGradient(left + x0 * width, top + y0 * height, left + x1 * width, top + y1 * height,
                startColor, endColor, tileMode);
    }
}
