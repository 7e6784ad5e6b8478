package app.photo.editor.model;

import java.io.Serializable;

import photo.text.ui.GradientData;

/**
 * The background of a layer poster, picked in LayerBackgroundActivity and handed to
 * LayerPosterEditActivity in the extra_layer_bg extra. width x height is the size of the saved
 * poster.
 */
public class BackgroundBean implements Serializable {
    /**
     * 1 a picture (bgPath), 2 a colour (color), 3 a gradient (gradientData).
     */
    public int type;
    public int width;
    public int height;
    /**
     * A picture that fills the poster at any ratio (and can be blurred); otherwise the picture
     * gives the poster its ratio.
     */
    public boolean isFillBg;
    public boolean isVip;
    /**
     * A picture used as it is, without going through the ratio crop first.
     */
    public boolean skipCrop;
    public String bgPath;
    public float cropRatio;
    public int color;
    public GradientData gradientData;
}
