package app.collage.render;

import android.graphics.RectF;

import com.lormevik.photocollage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout icons per photo count: collageIconArray[n - 1] lists the layouts of n photos. The
 * layouts are plain splits of the square into rows or columns; the last layout of each count is a
 * locked (VIP) one.
 */
public class CollagePoints {

    public static final CollagePoint[][] collageIconArray = new CollagePoint[][]{
            {
                    new CollagePoint(rows(1), false),
                    new CollagePoint(rows(1), new float[]{0.5f, 0f, 1f, 0.5f, 0.5f, 1f, 0f, 0.5f}, 0, false),
                    new CollagePoint(rows(1), new float[]{0.5f, 0.05f, 0.95f, 0.95f, 0.05f, 0.95f}, 0, false),
                    new CollagePoint(rows(1), null, R.drawable.mask_circle, true)
            },
            icons(rows(1, 1), cols(1, 1)),
            icons(rows(1, 1, 1), cols(1, 1, 1), rows(1, 2), rows(2, 1), cols(1, 2), cols(2, 1)),
            icons(rows(2, 2), rows(1, 3), rows(3, 1), cols(1, 3), cols(3, 1), rows(1, 1, 1, 1)),
            icons(rows(2, 3), rows(3, 2), cols(2, 3), cols(3, 2), rows(1, 2, 2)),
            icons(rows(3, 3), rows(2, 2, 2), rows(1, 2, 3)),
            icons(rows(3, 4), rows(2, 3, 2), cols(3, 4)),
            icons(rows(4, 4), rows(2, 2, 2, 2), rows(3, 2, 3)),
            icons(rows(3, 3, 3), rows(2, 3, 4), rows(4, 1, 4))
    };

    // The last layout of a count is locked
    private static CollagePoint[] icons(RectF[]... layouts) {
        CollagePoint[] points = new CollagePoint[layouts.length];
        for (int i = 0; i < layouts.length; i++) {
            points[i] = new CollagePoint(layouts[i], i == layouts.length - 1);
        }
        return points;
    }

    /**
     * Rows of equal height, each split into the given number of equal cells, top to bottom.
     */
    public static RectF[] rows(int... counts) {
        List<RectF> cells = new ArrayList<>();
        for (int r = 0; r < counts.length; r++) {
            for (int c = 0; c < counts[r]; c++) {
                cells.add(new RectF((float) c / counts[r], (float) r / counts.length,
                        (float) (c + 1) / counts[r], (float) (r + 1) / counts.length));
            }
        }
        return cells.toArray(new RectF[0]);
    }

    /**
     * Columns of equal width, each split into the given number of equal cells, left to right.
     */
    public static RectF[] cols(int... counts) {
        RectF[] cells = rows(counts);
        for (RectF cell : cells) {
            cell.set(cell.top, cell.left, cell.bottom, cell.right);
        }
        return cells;
    }
}
