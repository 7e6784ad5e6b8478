package app.collage.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * One cell of a collage layout: a polygon of the template and the photo drawn in it through
 * matrix. The template points are on the square canvas; setArea maps them into the view. In free
 * mode the cell is a card: the whole photo with a white border, moved by its matrix.
 */
public class CollageCell {
    public final PointF[] points;
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public int alpha = 255;
    /**
     * Bounds of the cell in view coordinates.
     */
    public final RectF clipRect = new RectF();
    public final Path path = new Path();
    public final Bitmap alphaMask;
    public final boolean freeMode;
    public final int index;
    public float lineWidth;
    public int lineColor;
    public float padX;
    public float padY;
    public final int canvasSize;
    public float cornerRadius;
    // The matrix was placed by the user (moved, zoomed, rotated) and is kept on relayout
    public boolean matrixSet;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CollageCell(PointF[] points, Bitmap bitmap, Matrix initMatrix, float lineWidth, int lineColor, Bitmap alphaMask,
                       boolean freeMode, int index, float padX, float padY, int canvasSize) {
        this.points = points;
        this.bitmap = bitmap;
        this.lineWidth = lineWidth;
        this.lineColor = lineColor;
        this.alphaMask = alphaMask;
        this.freeMode = freeMode;
        this.index = index;
        this.padX = padX;
        this.padY = padY;
        this.canvasSize = canvasSize;
        if (initMatrix != null) {
            matrix.set(initMatrix);
            matrixSet = true;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        setArea(canvasSize, canvasSize, 0, 0);
        // A free card keeps its place from now on; it is only moved by its matrix
        matrixSet = matrixSet || freeMode;
    }

    public CollageCell(PointF[] points, Bitmap bitmap, Matrix initMatrix, float lineWidth, int lineColor,
                       boolean freeMode, int index, float padX, float padY, int canvasSize) {
        this(points, bitmap, initMatrix, lineWidth, lineColor, null, freeMode, index, padX, padY, canvasSize);
    }

    /**
     * Maps the template into the collage area (areaW x areaH at offsetX, offsetY in the view):
     * padX/padY keep a border round the layout, and each cell is inset by half the line width,
     * so the space between two cells is lineWidth.
     */
    public void setArea(float areaW, float areaH, float offsetX, float offsetY) {
        float sx = (areaW - 2 * padX) / canvasSize;
        float sy = (areaH - 2 * padY) / canvasSize;
        PointF[] mapped = new PointF[points.length];
        float cx = 0;
        float cy = 0;
        for (int i = 0; i < points.length; i++) {
            mapped[i] = new PointF(offsetX + padX + points[i].x * sx, offsetY + padY + points[i].y * sy);
            cx += mapped[i].x / points.length;
            cy += mapped[i].y / points.length;
        }
        path.reset();
        if (freeMode) {
            RectF card = bounds(mapped);
            path.addRect(card, Path.Direction.CW);
            if (!matrixSet) {
                fit(card, false);
            }
            mapBitmapBounds();
            return;
        }
        float inset = lineWidth / 2f;
        if (isRect(mapped)) {
            RectF r = bounds(mapped);
            r.inset(Math.min(inset, r.width() / 2f), Math.min(inset, r.height() / 2f));
            path.addRect(r, Path.Direction.CW);
        } else {
            // Other polygons shrink towards their centre
            RectF r = bounds(mapped);
            float k = Math.max(0f, 1f - 2 * inset / Math.max(1f, Math.min(r.width(), r.height())));
            for (int i = 0; i < mapped.length; i++) {
                float x = cx + (mapped[i].x - cx) * k;
                float y = cy + (mapped[i].y - cy) * k;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }
        path.computeBounds(clipRect, true);
        if (!matrixSet) {
            fit(clipRect, true);
        }
    }

    private static boolean isRect(PointF[] p) {
        return p.length == 4 && p[0].y == p[1].y && p[1].x == p[2].x && p[2].y == p[3].y && p[3].x == p[0].x;
    }

    private static RectF bounds(PointF[] p) {
        RectF r = new RectF(p[0].x, p[0].y, p[0].x, p[0].y);
        for (PointF point : p) {
            r.union(point.x, point.y);
        }
        return r;
    }

    /**
     * Places the whole photo in rect: crop fills it, otherwise it fits inside.
     */
    public void fit(RectF rect, boolean crop) {
        matrix.reset();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float sx = rect.width() / bitmap.getWidth();
        float sy = rect.height() / bitmap.getHeight();
        float s = crop ? Math.max(sx, sy) : Math.min(sx, sy);
        matrix.postScale(s, s);
        matrix.postTranslate(rect.centerX() - bitmap.getWidth() * s / 2f, rect.centerY() - bitmap.getHeight() * s / 2f);
    }

    // In free mode the cell is where the photo is
    public void mapBitmapBounds() {
        if (bitmap != null) {
            clipRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(clipRect);
        }
    }

    /**
     * Whether (x, y) in view coordinates falls in the cell.
     */
    public boolean contains(float x, float y) {
        if (freeMode) {
            Matrix inverse = new Matrix();
            if (bitmap == null || !matrix.invert(inverse)) {
                return false;
            }
            float[] p = {x, y};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
        }
        return clipRect.contains(x, y);
    }

    /**
     * Draws the photo clipped to the cell (rounded by cornerRadius, cut by the mask if any) and,
     * when selected, an outline in lineColor.
     */
    public void drawMask(Canvas canvas, boolean selected, boolean unused, int layer) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int save = -1;
        if (alphaMask != null) {
            save = canvas.saveLayer(clipRect, null);
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        paint.setAlpha(alpha);
        paint.setPathEffect(cornerRadius > 0 ? new CornerPathEffect(cornerRadius) : null);
        canvas.drawPath(path, paint);
        paint.setShader(null);
        if (alphaMask != null) {
            Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(alphaMask, null, clipRect, maskPaint);
            canvas.restoreToCount(save);
        }
        if (selected) {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(4f);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Draws the card of free mode: a white border, then the photo.
     */
    public void drawShapeForScrapBook(Canvas canvas, boolean selected, boolean unused) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        mapBitmapBounds();
        float border = Math.max(lineWidth, 6f);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        // The card follows the photo's rotation
        canvas.save();
        float[] v = new float[9];
        matrix.getValues(v);
        float angle = (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
        canvas.rotate(angle, clipRect.centerX(), clipRect.centerY());
        Matrix upright = new Matrix(matrix);
        upright.postRotate(-angle, clipRect.centerX(), clipRect.centerY());
        RectF uprightRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        upright.mapRect(uprightRect);
        uprightRect.inset(-border, -border);
        canvas.drawRect(uprightRect, linePaint);
        if (selected) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(4f);
            linePaint.setColor(lineColor);
            canvas.drawRect(uprightRect, linePaint);
        }
        canvas.restore();
        linePaint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(alpha);
        paint.setPathEffect(null);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
