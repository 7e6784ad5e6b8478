package app.collage.render;

import android.graphics.RectF;

/**
 * One layout of a collage, as its icon shows it: the cells as rectangles on a 0..1 square, or
 * for a shaped one-photo layout the polygon and the mask. The same data builds the template
 * (Collage.createCollage).
 */
public class CollagePoint {
    public final RectF[] cells;
    /**
     * One-photo shapes: the cell polygon on the 0..1 square; null for the rectangle layouts.
     */
    public final float[] polygon;
    /**
     * Mask drawable of the one cell, 0 for none.
     */
    public final int maskResId;
    /**
     * A locked layout needs VIP to save.
     */
    public final boolean locked;

    public CollagePoint(RectF[] cells, boolean locked) {
        this(cells, null, 0, locked);
    }

    public CollagePoint(RectF[] cells, float[] polygon, int maskResId, boolean locked) {
        this.cells = cells;
        this.polygon = polygon;
        this.maskResId = maskResId;
        this.locked = locked;
    }
}
