package app.model;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * A snapshot of the watermark settings on screen, used to draw the same watermark onto the full
 * photo. photoWidth and photoHeight are the size of the area the photo was shown in.
 */
public class WatermarkConfig {
    public String firstText;
    public String secondText;
    public Typeface typeface;
    public int textColor;
    public int textSize;
    public int textAlpha;
    public int iconColor;
    public int iconAlpha;
    public int layoutStyle;
    public int columnSpace;
    public int lineSpace;
    public int lines;
    public int columns;
    public int angleDegree;
    public int photoWidth;
    public int photoHeight;
    public Bitmap iconBitmap;
    public float iconScaleTimes;
}
