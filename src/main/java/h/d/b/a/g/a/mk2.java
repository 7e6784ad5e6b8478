/*
 * Bundles one int, four booleans, five Rect values and a list of Rect in final fields, each taken
 * from the constructor argument in the same position. Only the references are final: the Rects and
 * the list are stored without copying, so a caller that later mutates them changes what this
 * object holds. The list parameter is raw, so nothing checks that its elements are Rect.
 */
package h.d.b.a.g.a;

import android.graphics.Rect;

import java.util.List;

public final class mk2 {
    public final boolean a;
    public final int b;
    public final Rect c;
    public final Rect d;
    public final Rect e;

    public final boolean f;

    public final Rect g;

    public final boolean h;
    public final Rect i;
    public final boolean j;
    public final List<Rect> k;

    public mk2(boolean isVisible, int areaPercent, Rect visibleRect, Rect clipRect, Rect screenRect,
               boolean isCovered, Rect overlayRect, boolean isOpaque, Rect boundsRect, boolean isPartial,
               List obstructionRects) {
        this.a = isVisible;
        this.b = areaPercent;
        this.c = visibleRect;
        this.d = clipRect;
        this.e = screenRect;
        this.f = isCovered;
        this.g = overlayRect;
        this.h = isOpaque;
        this.i = boundsRect;
        this.j = isPartial;
        this.k = obstructionRects;
    }
}
