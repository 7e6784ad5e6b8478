package app.collage.render;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout in pixels of the square canvas: a polygon per cell, and the cells that carry a mask
 * (cell index, mask drawable id).
 */
public class CollageTemplate {
    public final List<PointF[]> pointsList = new ArrayList<>();
    public final List<IntPair> pairs = new ArrayList<>();
    /**
     * The cell selected when the layout is built, -1 for none.
     */
    public int selectedIndex = -1;
}
