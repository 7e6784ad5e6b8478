/*
 * Tells a listener about a new solid color value or a new gradient.
 */
package app.callback;

import photo.text.ui.GradientData;

public interface ColorChangeListener {
    void onChangeColor(int color);

    void onChangeGradient(GradientData gradientData);

}
