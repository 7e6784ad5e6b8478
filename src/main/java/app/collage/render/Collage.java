package app.collage.render;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts of a collage of n photos, in the order of their icons (CollagePoints).
 */
public class Collage {
    public final List<CollageTemplate> templates = new ArrayList<>();

    /**
     * Builds the layouts for n photos on a w x h canvas. Free mode has one layout: the photos
     * scattered as overlapping cards.
     */
    public static Collage createCollage(int n, int w, int h, boolean freeMode) {
        Collage collage = new Collage();
        if (n < 1) {
            return collage;
        }
        if (freeMode) {
            CollageTemplate template = new CollageTemplate();
            for (int i = 0; i < n; i++) {
                // Cards half the canvas wide, stepped along the diagonal
                float step = n == 1 ? 0 : 0.5f / (n - 1);
                float left = step * i;
                float top = step * ((i * 2) % n);
                template.pointsList.add(rect(new RectF(left, top, left + 0.5f, top + 0.5f), w, h));
            }
            collage.templates.add(template);
            return collage;
        }
        for (CollagePoint point : CollagePoints.collageIconArray[n - 1]) {
            CollageTemplate template = new CollageTemplate();
            if (point.polygon != null) {
                PointF[] points = new PointF[point.polygon.length / 2];
                for (int i = 0; i < points.length; i++) {
                    points[i] = new PointF(point.polygon[i * 2] * w, point.polygon[i * 2 + 1] * h);
                }
                template.pointsList.add(points);
            } else {
                for (RectF cell : point.cells) {
                    template.pointsList.add(rect(cell, w, h));
                }
            }
            if (point.maskResId != 0) {
                template.pairs.add(new IntPair(0, point.maskResId));
            }
            if (n == 1) {
                template.selectedIndex = 0;
            }
            collage.templates.add(template);
        }
        return collage;
    }

    private static PointF[] rect(RectF r, int w, int h) {
        return new PointF[]{
                new PointF(r.left * w, r.top * h),
                new PointF(r.right * w, r.top * h),
                new PointF(r.right * w, r.bottom * h),
                new PointF(r.left * w, r.bottom * h)
        };
    }
}
