package app.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A frame made of draw items: pictures from the assets placed by ratio of the picture they frame
 * (style 4).
 */
public class BackgroundStyle {
    public int style;
    public List<DrawItem> items;

    /**
     * One picture of the frame: its asset, and its left, top, width and height as rates of the
     * framed picture (a width or height of 0 keeps the picture's own).
     */
    public static class DrawItem {
        public String assetPath;
        public Bitmap bitmap;
        public float xRatio;
        public float yRatio;
        public float widthRatio;
        public float heightRatio;
    }
}
