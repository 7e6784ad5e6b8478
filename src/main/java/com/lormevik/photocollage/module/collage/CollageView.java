/*
 * Draws a photo collage and handles touches on it. The constructor sizes a square canvas from the
 * smaller view side, centres the collage area in the view, and builds every layout of a Collage
 * into ShapeGroups of CollageCells. The spacing, border, corner and alpha setters all end in
 * refreshShapes, which copies the values into every cell and, outside free mode, lays the cells
 * out in the area again. onDraw clips to the area and paints the background, then the cells of the
 * current group, then the frame. Touch events select, swap or drag cells of the current group. The
 * images array is shared by all groups: cell j of each group shows images[j], so swaps,
 * replacements and reordering change the array and every group together.
 */
package com.lormevik.photocollage.module.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.text.DrawTextView;

import java.util.ArrayList;
import java.util.List;

import app.collage.render.BlankBitmapSource;
import app.collage.render.Collage;
import app.collage.render.CollageCell;
import app.collage.render.CollageRenderer;
import app.collage.render.CollageTemplate;
import app.collage.render.IntPair;
import app.collage.render.ShapeGroup;
import app.model.BackgroundStyle;
import app.model.CollageItem;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import photo.text.ui.GradientData;

/**
 * The collage: the photos in the cells of one layout (or as free cards in freestyle), over a
 * background colour, gradient or picture, under an optional frame. The view fills its container;
 * the collage area (the layout's ratio, centred) starts at offsetX, offsetY. Stickers and texts
 * are views of their own over it, listed in items for the save.
 */
public class CollageView extends View {

    /**
     * Cell events, reported to the screen.
     */
    public interface EventListener {
        void onAddUpdate(int shapeCount, Uri uri);

        void onDeleteUpdate(int position, int shapeCount);

        void onFreestyleSelect(int position);

        void onSelectShape(int shape);

        void onUnSelectShape();

        void onTouchDownEvent();

        void onSwapDone(int from, int to);
    }

    /**
     * Receives the saved collage (CollageResultCallback).
     */
    public interface OnSaveListener {
    }

    // Longest side of the saved picture
    private static final float OUTPUT_SIZE = 1500f;
    /**
     * Bounds for zooming in setShapeMatrix, measured by currentZoom against the scale at which the
     * photo just fills its cell: at most 4 times that scale, at least half of it.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float MIN_ZOOM = 0.5f;

    /**
     * Side of the square the area is fitted in. The spacing, border and corner radius are derived
     * from it.
     */
    public int canvasSize;
    /**
     * Photos by index; cell j of every group shows images[j], so each change here must reach cell
     * j of every group as well.
     */
    public Bitmap[] images;
    public final List<ShapeGroup> shapeGroups = new ArrayList<>();
    /**
     * Width over height of each group's cell bounds, kept at the same index as its group in
     * shapeGroups.
     */
    public final List<Float> shapeRatios = new ArrayList<>();
    /**
     * The group that is drawn and touched; selectedImage refers to a cell of this group.
     */
    public int currentIndex;
    /**
     * Only the proportion between widthRatio and heightRatio matters to layoutArea.
     */
    public float widthRatio = 1f;
    public float heightRatio = 1f;
    public float areaWidth;
    public float areaHeight;
    public float offsetX;
    public float offsetY;
    public float zoom = 1f;
    public float scale = 1f;
    public boolean freeMode;

    // Cell parameters: the space between cells, the outline colour of the selected cell, the border
    // round the layout, the corner radius and the alpha of free cards
    public float lineWidth;
    public int lineColor = Color.WHITE;
    public float padX;
    public float padY;
    public float cornerRadius;
    public int alpha = 255;
    /**
     * Space-bar value used by the constructor; on a 1000 px canvas, 45 * 1000 / 3000 gives a 15 px
     * space.
     */
    public int defaultSize = 45;
    /**
     * Mask resources a template pair may name; findAlphaIndex maps a resource id to its slot here
     * and in alphaBitmaps.
     */
    public final int[] alphaResIds = {R.drawable.mask_circle};
    /**
     * Loaded lazily by buildCells, one per alphaResIds slot, and shared by every cell whose
     * template names the same resource.
     */
    public Bitmap[] alphaBitmaps;

    // Selection
    public int selectedImage = -1;
    /**
     * True from a down that selects a cell until the up or cancel; moves drag the photo only while
     * it is set.
     */
    public boolean selectingShape;
    public boolean allowSelect = true;
    public boolean swapMode;
    /**
     * Last touch position, so that each move applies only its own delta.
     */
    private float lastX;
    private float lastY;

    // Background: renderMode 0 paints backgroundPaint (a colour or gradientData), 1 draws
    // backgroundBitmap (backgroundSrcRect of it)
    public int renderMode;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public GradientData gradientData;
    public Bitmap backgroundBitmap;
    public Rect backgroundSrcRect;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Picture behind renderMode 1, kept so that updatePatternRect can rebuild backgroundBitmap
     * whenever the area changes size.
     */
    private Bitmap patternSource;
    private boolean patternTiled;

    // Frame: a picture over the area, or draw items placed by ratio
    public Bitmap frameBitmap;
    public BackgroundStyle frameDrawItemBean;
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // Stickers (type 1) and texts (type 2) over the collage, bottom first
    public final List<CollageItem> items = new ArrayList<>();
    private DrawTextView currentTextView;

    public EventListener shapeListener;

    /**
     * Order matters: canvasSize must exist before setCollageSize derives lineWidth from it, and
     * layoutArea must set the area and offsets before the cells are built and placed.
     */
    public CollageView(Context context, Bitmap[] images, int width, int height, boolean freeMode) {
        super(context);
        this.images = images;
        this.freeMode = freeMode;
        // Smaller view side, never below 1, so the sizes derived from it are not zero.
        this.canvasSize = Math.max(1, Math.min(width, height));
        backgroundPaint.setColor(Color.WHITE);
        setCollageSize(defaultSize);
        layoutArea(width, height);
        setCollage(Collage.createCollage(images.length, canvasSize, canvasSize, freeMode));
    }

    /**
     * Shows the layouts of collage, the first one selected.
     */
    public void setCollage(Collage collage) {
        // Every group is rebuilt from scratch, so cell placements on the old groups are lost;
        // addBitmap saves the free-card matrices before calling this.
        shapeGroups.clear();
        shapeRatios.clear();
        for (CollageTemplate template : collage.templates) {
            CollageCell[] shapes = buildCells(template);
            ShapeGroup group = new ShapeGroup(shapes);
            // A template's selected index is taken only if it names an existing cell; otherwise
            // the new group keeps its own value.
            if (template.selectedIndex >= 0 && template.selectedIndex < shapes.length) {
                group.selectedIndex = template.selectedIndex;
            }
            shapeGroups.add(group);
            shapeRatios.add(calcRatio(shapes));
        }
        // Always returns to the first layout; selectedImage is left as it was.
        currentIndex = 0;
        refreshShapes();
    }

    // Bitmap j goes to cell j; a cell listed in the template's pairs gets its mask
    private CollageCell[] buildCells(CollageTemplate template) {
        CollageCell[] shapes = new CollageCell[template.pointsList.size()];
        for (int j = 0; j < shapes.length; j++) {
            Bitmap mask = null;
            // Each pair whose first value is j names a mask resource for cell j. If several pairs
            // match, the last one with a known resource wins. A resource missing from alphaResIds
            // leaves the cell unmasked.
            for (IntPair pair : template.pairs) {
                if (pair.first == j) {
                    int alphaIndex = findAlphaIndex(pair.second);
                    if (alphaIndex >= 0) {
                        if (alphaBitmaps == null) {
                            alphaBitmaps = new Bitmap[alphaResIds.length];
                        }
                        if (alphaBitmaps[alphaIndex] == null) {
                            alphaBitmaps[alphaIndex] = AppUtils.getAlphaBitmapFromRes(pair.second);
                        }
                        mask = alphaBitmaps[alphaIndex];
                    }
                }
            }
            // A template with more cells than photos leaves the extra cells with a null bitmap.
            Bitmap bitmap = j < images.length ? images[j] : null;
            shapes[j] = new CollageCell(template.pointsList.get(j), bitmap, null, lineWidth, lineColor, mask,
                    freeMode, j, padX, padY, canvasSize);
            shapes[j].alpha = alpha;
            if (freeMode) {
                // A new card is placed in the area once
                setCellBitmap(shapes[j], bitmap);
            }
        }
        return shapes;
    }

    /**
     * Width over height of the cells' bounds on the canvas.
     */
    public float calcRatio(CollageCell[] shapes) {
        // One rectangle grows over every point of every cell; points spanning 0 to 200 across and
        // 0 to 100 down give 2. With no points, or a zero height, the result is 1.
        RectF bounds = null;
        for (CollageCell cell : shapes) {
            for (PointF p : cell.points) {
                if (bounds == null) {
                    bounds = new RectF(p.x, p.y, p.x, p.y);
                } else {
                    bounds.union(p.x, p.y);
                }
            }
        }
        return bounds == null || bounds.height() == 0 ? 1f : bounds.width() / bounds.height();
    }

    public int findAlphaIndex(int resId) {
        for (int i = 0; i < alphaResIds.length; i++) {
            if (alphaResIds[i] == resId) {
                return i;
            }
        }
        return -1;
    }

    public Bitmap[] getBitmaps() {
        return images;
    }

    public void setCollageIndex(int index) {
        // Indexes out of range are ignored. The selection follows the group's own selectedIndex,
        // so each layout remembers its selected cell.
        if (index >= 0 && index < shapeGroups.size()) {
            currentIndex = index;
            selectedImage = shapeGroups.get(index).selectedIndex;
            invalidate();
        }
    }

    // The area: the layout ratio fitted in a square of the given size, centred in the view
    private void layoutArea(int viewWidth, int viewHeight) {
        float size = canvasSize;
        // The longer side of the ratio takes the full size; size 900 at 3:2 gives 900 by 600, and
        // a 1080 by 1600 view places it at offsetX 90 and offsetY 500.
        if (widthRatio >= heightRatio) {
            areaWidth = size;
            areaHeight = size * heightRatio / widthRatio;
        } else {
            areaHeight = size;
            areaWidth = size * widthRatio / heightRatio;
        }
        offsetX = (viewWidth - areaWidth) / 2f;
        offsetY = (viewHeight - areaHeight) / 2f;
    }

    /**
     * Fits the area to widthRatio:heightRatio within a square of size and lays the cells out again.
     */
    public void updateShapeListRatio(int size) {
        canvasSize = size;
        // Before the first layout pass getWidth is 0, so the view size is rebuilt from the last
        // offsets and area, which layoutArea centred in that view.
        layoutArea(getWidth() > 0 ? getWidth() : Math.round(offsetX * 2 + areaWidth),
                getHeight() > 0 ? getHeight() : Math.round(offsetY * 2 + areaHeight));
        // Runs before refreshShapes so that a cropped or tiled background matches the new area;
        // lineWidth, padding and corners are not recomputed for the new size.
        updatePatternRect();
        refreshShapes();
    }

    /**
     * Gives every cell the current space, border, corner and alpha; outside free mode the cells are
     * laid out in the area again.
     */
    public void refreshShapes() {
        for (ShapeGroup group : shapeGroups) {
            for (CollageCell cell : group.shapes) {
                cell.lineWidth = lineWidth;
                cell.lineColor = lineColor;
                cell.padX = padX;
                cell.padY = padY;
                cell.cornerRadius = cornerRadius;
                cell.alpha = alpha;
                // Free cards keep their own positions; only grid cells are placed in the area
                // again.
                if (!freeMode) {
                    cell.setArea(areaWidth, areaHeight, offsetX, offsetY);
                }
            }
        }
        invalidate();
    }

    /**
     * The space between the cells, from the space bar (0 to 100).
     */
    public void setCollageSize(int size) {
        // A bar value of 100 on a 1500 px canvas gives a 50 px space.
        lineWidth = size * canvasSize / 3000f;
        refreshShapes();
    }

    /**
     * The border round the layout, as a rate (0 to 1) of a tenth of the canvas.
     */
    public void setPathPaddingRate(float rate) {
        // A rate of 0.5 on a 1000 px canvas gives a 50 px border on both axes.
        padX = rate * canvasSize * 0.1f;
        padY = padX;
        refreshShapes();
    }

    /**
     * The corner radius of the cells, as a rate (0 to 1) of a tenth of the canvas.
     */
    public void setPathCornerRate(float rate) {
        // A rate of 1 on a 1000 px canvas gives a 100 px radius.
        cornerRadius = rate * canvasSize * 0.1f;
        refreshShapes();
    }

    /**
     * A blurred copy of the first photo as the background; the higher the level (0 to 100), the
     * smaller the copy that is stretched over the area.
     */
    public void setBlurBackground(int level) {
        if (images == null || images.length == 0 || images[0] == null) {
            return;
        }
        // Level 0 divides each side by 2 and level 100 by 27, so a 2700 px wide photo becomes 100
        // px wide at level 100. Each side stays at least 1 px.
        int factor = 2 + level / 4;
        Bitmap source = images[0];
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        // Not tiled, so the small copy is cropped to the area's ratio and stretched over it; this
        // also switches renderMode to 1.
        setPatternPaintBitmap(small, false);
    }

    // Selection

    public int getShapeIndex() {
        return selectedImage;
    }

    public int getShapeImageCount() {
        return images != null ? images.length : 0;
    }

    /**
     * Selects cell of layout group.
     */
    public void setSelectedCell(int group, int cell) {
        if (group >= 0 && group < shapeGroups.size()) {
            shapeGroups.get(group).selectedIndex = cell;
            // selectedImage follows only when the group is the one shown; other groups just
            // remember the cell.
            if (group == currentIndex) {
                selectedImage = cell;
            }
            invalidate();
        }
    }

    public void setAllowSelect(boolean allowSelect) {
        this.allowSelect = allowSelect;
    }

    public void clearSelection() {
        // Clears the selection in every group and leaves swap mode.
        selectedImage = -1;
        swapMode = false;
        for (ShapeGroup group : shapeGroups) {
            group.selectedIndex = -1;
        }
        invalidate();
    }

    public boolean getIsFreestyleCellSelect() {
        return freeMode && selectedImage >= 0;
    }

    public void setSwapMode(boolean swapMode) {
        this.swapMode = swapMode;
    }

    /**
     * Swaps two photos in every layout.
     */
    public void swapBitmaps(int from, int to) {
        // Indexes out of range do nothing. Otherwise cell from and cell to of every group get
        // their new photos through setCellBitmap, swap mode ends and the listener is told.
        if (from < 0 || to < 0 || from >= images.length || to >= images.length) {
            return;
        }
        Bitmap b = images[from];
        images[from] = images[to];
        images[to] = b;
        for (ShapeGroup group : shapeGroups) {
            setCellBitmap(group.shapes[from], images[from]);
            setCellBitmap(group.shapes[to], images[to]);
        }
        swapMode = false;
        invalidate();
        if (shapeListener != null) {
            shapeListener.onSwapDone(from, to);
        }
    }

    private void setCellBitmap(CollageCell cell, Bitmap bitmap) {
        cell.bitmap = bitmap;
        // matrixSet is cleared before setArea runs. In free mode it is set again afterwards, while
        // grid cells are left with it false.
        cell.matrixSet = false;
        cell.setArea(areaWidth, areaHeight, offsetX, offsetY);
        if (freeMode) {
            cell.matrixSet = true;
        }
    }

    /**
     * Changes the photo of the selected cell: 0 fit inside, 1 fill (centre crop), 2 rotate right,
     * 3 rotate left, 8 zoom in, 9 zoom out. Returns 1 at the largest zoom, 2 at the smallest,
     * 0 otherwise.
     */
    public int setShapeMatrix(int op) {
        CollageCell cell = selectedCell();
        if (cell == null || cell.bitmap == null) {
            return 0;
        }
        // Every change is applied after the existing matrix around the centre of clipRect, so the
        // photo turns or scales in place.
        RectF rect = cell.clipRect;
        float cx = rect.centerX();
        float cy = rect.centerY();
        int result = 0;
        switch (op) {
            case 0:
                cell.fit(rect, false);
                break;
            case 1:
                cell.fit(rect, true);
                break;
            case 2:
                cell.matrix.postRotate(90, cx, cy);
                break;
            case 3:
                cell.matrix.postRotate(-90, cx, cy);
                break;
            case 8:
            case 9: {
                float current = currentZoom(cell);
                // Each step scales by 1.1 or by 1/1.1. At zoom 3.7 another zoom-in would reach
                // 4.07, above MAX_ZOOM, so nothing changes and 1 is returned.
                float s = op == 8 ? 1.1f : 1f / 1.1f;
                if (op == 8 && current * s > MAX_ZOOM) {
                    return 1;
                }
                if (op == 9 && current * s < MIN_ZOOM) {
                    return 2;
                }
                cell.matrix.postScale(s, s, cx, cy);
                break;
            }
            default:
                // An unknown op returns 0 without touching the matrix or redrawing.
                return 0;
        }
        cell.matrixSet = true;
        if (freeMode) {
            // Free cards remap their bitmap bounds after each matrix change, as the drag in
            // onTouchEvent does too.
            cell.mapBitmapBounds();
        }
        invalidate();
        return result;
    }

    // Zoom of the photo against the one that just fills the cell
    private float currentZoom(CollageCell cell) {
        float[] v = new float[9];
        cell.matrix.getValues(v);
        // The matrix scale is taken as the length of its first column, which stays the same after
        // the 90-degree turns from setShapeMatrix. fill is the scale at which the photo just
        // covers clipRect. A matrix scale of 2 with a fill of 0.5 gives a zoom of 4.
        float s = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        float fill = Math.max(cell.clipRect.width() / cell.bitmap.getWidth(), cell.clipRect.height() / cell.bitmap.getHeight());
        return fill > 0 ? s / fill : 1f;
    }

    private CollageCell selectedCell() {
        if (shapeGroups.isEmpty() || selectedImage < 0) {
            return null;
        }
        CollageCell[] shapes = shapeGroups.get(currentIndex).shapes;
        // Returns null when nothing is selected or the index is past the current group's cells.
        return selectedImage < shapes.length ? shapes[selectedImage] : null;
    }

    // Photos

    /**
     * Puts bitmap in the selected cell, in every layout.
     */
    public void replaceShapeBitmap(Bitmap bitmap) {
        // The index is checked against images. Each group's cell at that index gets the photo, and
        // setCellBitmap resets its placement.
        if (selectedImage < 0 || selectedImage >= images.length) {
            return;
        }
        images[selectedImage] = bitmap;
        for (ShapeGroup group : shapeGroups) {
            setCellBitmap(group.shapes[selectedImage], bitmap);
        }
        invalidate();
    }

    /**
     * Takes copies of new photos (filtered ones); the caller frees the bitmaps it passed.
     */
    public void updateFilterShape(Bitmap[] bitmaps) {
        // Stops at the shorter of the two arrays and skips null entries. Unlike
        // replaceShapeBitmap, cells only receive the new bitmap and keep their matrices.
        for (int i = 0; i < bitmaps.length && i < images.length; i++) {
            if (bitmaps[i] == null) {
                continue;
            }
            // A mutable ARGB_8888 copy, so the view does not hold the caller's bitmap.
            images[i] = bitmaps[i].copy(Bitmap.Config.ARGB_8888, true);
            for (ShapeGroup group : shapeGroups) {
                group.shapes[i].bitmap = images[i];
            }
        }
        invalidate();
    }

    /**
     * Adds a photo: the layouts are built for one photo more, and the screen is told.
     */
    public void addBitmap(Bitmap bitmap, Uri uri) {
        Bitmap[] newImages = new Bitmap[images.length + 1];
        System.arraycopy(images, 0, newImages, 0, images.length);
        newImages[images.length] = bitmap;
        List<Matrix> kept = new ArrayList<>();
        // Only in free mode, and only for the first group's cards, are the matrices saved before
        // setCollage replaces the cells.
        if (freeMode && !shapeGroups.isEmpty()) {
            for (CollageCell cell : shapeGroups.get(0).shapes) {
                kept.add(new Matrix(cell.matrix));
            }
        }
        images = newImages;
        setCollage(Collage.createCollage(images.length, canvasSize, canvasSize, freeMode));
        // Free cards already placed keep their place
        for (int i = 0; i < kept.size(); i++) {
            // The new card, at the last index, keeps the placement buildCells gave it.
            shapeGroups.get(0).shapes[i].matrix.set(kept.get(i));
        }
        selectedImage = -1;
        invalidate();
        if (shapeListener != null) {
            shapeListener.onAddUpdate(images.length, uri);
        }
    }

    // Background

    public void setBackgroundMode(int mode) {
        this.renderMode = mode;
        invalidate();
    }

    public void setPatternPaintColor(int color) {
        // Dropping gradientData and the shader makes renderMode 0 paint the plain colour.
        gradientData = null;
        backgroundPaint.setShader(null);
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setPatternPaintGradient(GradientData gradient) {
        // The shader is built in onDraw, where the gradient is fitted to the current area on every
        // draw.
        gradientData = gradient;
        invalidate();
    }

    /**
     * A background picture: tiled at its size, or cropped to fill the area.
     */
    public void setPatternPaintBitmap(Bitmap bitmap, boolean tiled) {
        if (bitmap == null) {
            return;
        }
        patternSource = bitmap;
        patternTiled = tiled;
        renderMode = 1;
        updatePatternRect();
        invalidate();
    }

    private void updatePatternRect() {
        // Nothing happens until a picture is set and the area has a size; onSizeChanged and
        // updateShapeListRatio call this again later.
        if (patternSource == null || areaWidth <= 0 || areaHeight <= 0) {
            return;
        }
        if (patternTiled) {
            // Tiled: the picture is repeated at its own size into an area-sized bitmap, which is
            // then drawn whole, since the source rect is null.
            Bitmap tiles = Bitmap.createBitmap(Math.round(areaWidth), Math.round(areaHeight), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(patternSource, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            new Canvas(tiles).drawRect(0, 0, tiles.getWidth(), tiles.getHeight(), paint);
            backgroundBitmap = tiles;
            backgroundSrcRect = null;
        } else {
            backgroundBitmap = patternSource;
            // Cropped: the centred part that has the area's ratio. A 2000 by 1000 picture on a
            // square area gives cw 1000 and a source rect from 500 to 1500 across.
            float areaRatio = areaWidth / areaHeight;
            int w = patternSource.getWidth();
            int h = patternSource.getHeight();
            if ((float) w / h > areaRatio) {
                int cw = Math.round(h * areaRatio);
                backgroundSrcRect = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
            } else {
                // A taller picture is trimmed equally at the top and bottom instead.
                int ch = Math.round(w / areaRatio);
                backgroundSrcRect = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
            }
        }
    }

    // Frame

    public void setFrame(Bitmap bitmap) {
        // A frame bitmap and frame draw items exclude each other; setting one clears the other.
        frameBitmap = bitmap;
        frameDrawItemBean = null;
        invalidate();
    }

    public void setFrame(BackgroundStyle bean) {
        frameDrawItemBean = bean;
        frameBitmap = null;
        invalidate();
    }

    // Texts

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    public void setCurrentTextView(DrawTextView view) {
        // Only the previous view loses its edit selection; passing the same view again keeps its
        // selection.
        if (currentTextView != null && currentTextView != view) {
            currentTextView.setEditSelected(false);
        }
        currentTextView = view;
    }

    public List<DrawTextView> getTextViewList() {
        List<DrawTextView> list = new ArrayList<>();
        for (CollageItem item : items) {
            if (item.type == 2 && item.view != null) {
                list.add(item.view);
            }
        }
        return list;
    }

    public void removeText(DrawTextView view) {
        // Walks backwards so that removing an entry does not skip the next one. Every text item
        // holding this view is removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).type == 2 && items.get(i).view == view) {
                items.remove(i);
            }
        }
        if (currentTextView == view) {
            currentTextView = null;
        }
    }

    public void setCurrentTextSelect(boolean select) {
        if (currentTextView != null) {
            currentTextView.setEditSelected(select);
        }
    }

    public int getOffsetY() {
        return Math.round(offsetY);
    }

    // Save

    /**
     * Renders layout index with the background, frame, stickers and texts into a new picture (its
     * longest side OUTPUT_SIZE) and saves it; listener gets the result.
     */
    public void refreshCollage(int index, String watermark, OnSaveListener listener) {
        // Selects the layout first, so that the renderer sees that group as the current one.
        setCollageIndex(index);
        // outScale maps area pixels to output pixels; a 900 by 600 area gives about 1.667 and a
        // 1500 by 1000 picture.
        float outScale = OUTPUT_SIZE / Math.max(areaWidth, areaHeight);
        int w = Math.round(areaWidth * outScale);
        int h = Math.round(areaHeight * outScale);
        // BlankBitmapSource runs on an io thread, and CollageRenderer, holding listener, receives
        // its result on the main thread.
        new ObservableCreate<>(new BlankBitmapSource(this, w, h))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollageRenderer(this, w, h, outScale, watermark, listener));
    }

    public void onDestroy() {
        // Every photo is recycled and the groups are cleared, so onDraw draws no cells after this.
        if (images != null) {
            for (Bitmap bitmap : images) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        shapeGroups.clear();
    }

    // Drawing and touch

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays out again only for a real change to a non-zero size.
        if (w > 0 && h > 0 && (oldw != w || oldh != h)) {
            layoutArea(w, h);
            updatePatternRect();
            refreshShapes();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF area = new RectF(offsetX, offsetY, offsetX + areaWidth, offsetY + areaHeight);
        canvas.save();
        // The clip keeps the background, cells and frame inside the collage area.
        canvas.clipRect(area);
        if (renderMode == 0) {
            if (gradientData != null) {
                // The gradient is fitted to the area and its shader rebuilt on every draw, so
                // changes to the area show at once.
                gradientData.setRectDrawInfo(offsetX, offsetY, Math.round(areaWidth), Math.round(areaHeight));
                backgroundPaint.setShader(gradientData.getDrawGradientShader());
            }
            canvas.drawRect(area, backgroundPaint);
        } else if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, backgroundSrcRect, area, bitmapPaint);
        }
        if (!shapeGroups.isEmpty()) {
            ShapeGroup group = shapeGroups.get(currentIndex);
            for (int i = 0; i < group.shapes.length; i++) {
                // Cells are drawn in array order, so in free mode later cards cover earlier ones,
                // which bringToTop relies on.
                if (freeMode) {
                    group.shapes[i].drawShapeForScrapBook(canvas, i == group.selectedIndex, false);
                } else {
                    group.shapes[i].drawMask(canvas, i == group.selectedIndex, false, 0);
                }
            }
        }
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            canvas.drawBitmap(frameBitmap, null, area, imagePaint);
        } else if (frameDrawItemBean != null && frameDrawItemBean.items != null && frameDrawItemBean.style == 4) {
            for (BackgroundStyle.DrawItem item : frameDrawItemBean.items) {
                if (TextUtils.isEmpty(item.assetPath) || item.bitmap == null) {
                    continue;
                }
                RectF r = new RectF();
                r.left = area.left + item.xRatio * area.width();
                r.top = area.top + item.yRatio * area.height();
                r.right = r.left + item.widthRatio * area.width();
                r.bottom = r.top + item.heightRatio * area.height();
                canvas.drawBitmap(item.bitmap, null, r, imagePaint);
            }
        }
        canvas.restore();
    }

    // The cell under (x, y): in free mode the top card
    private int hitCell(float x, float y) {
        if (shapeGroups.isEmpty()) {
            return -1;
        }
        CollageCell[] shapes = shapeGroups.get(currentIndex).shapes;
        // Searches from the last cell, the one drawn on top, so overlapping free cards give the
        // upper card.
        for (int i = shapes.length - 1; i >= 0; i--) {
            if (shapes[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The listener hears every down, even while selection is switched off.
                if (shapeListener != null) {
                    shapeListener.onTouchDownEvent();
                }
                if (!allowSelect) {
                    return true;
                }
                int hit = hitCell(x, y);
                // In swap mode, touching another cell swaps its photo with the selected cell's
                // photo and then selects the touched cell.
                if (swapMode && hit >= 0 && selectedImage >= 0 && hit != selectedImage) {
                    swapBitmaps(selectedImage, hit);
                    setSelectedCell(currentIndex, hit);
                    return true;
                }
                if (hit < 0) {
                    // A touch outside every cell clears the selection in all groups.
                    clearSelection();
                    if (shapeListener != null) {
                        shapeListener.onUnSelectShape();
                    }
                    return true;
                }
                if (freeMode) {
                    // The touched card moves to the last index, so hit now holds that new index.
                    hit = bringToTop(hit);
                }
                setSelectedCell(currentIndex, hit);
                selectingShape = true;
                lastX = x;
                lastY = y;
                if (shapeListener != null) {
                    // Passes the photo count, not the selected index.
                    shapeListener.onSelectShape(getShapeImageCount());
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                CollageCell cell = selectedCell();
                if (selectingShape && cell != null) {
                    // The photo moves by the finger's delta since the last event, in view pixels.
                    cell.matrix.postTranslate(x - lastX, y - lastY);
                    cell.matrixSet = true;
                    if (freeMode) {
                        cell.mapBitmapBounds();
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends dragging; the selection stays.
                selectingShape = false;
                return true;
            default:
                return true;
        }
    }

    // In free mode a touched card is moved to the end, to be drawn on top; the screen moves its
    // photo the same way
    private int bringToTop(int position) {
        // With four cards and position 1, cells and photos 2 and 3 shift down to 1 and 2, the
        // touched one goes to 3, and 3 is returned. Every group and images shift alike, so
        // images[j] stays with cell j.
        int last = images.length - 1;
        if (position == last) {
            return position;
        }
        for (ShapeGroup group : shapeGroups) {
            CollageCell cell = group.shapes[position];
            System.arraycopy(group.shapes, position + 1, group.shapes, position, last - position);
            group.shapes[last] = cell;
        }
        Bitmap bitmap = images[position];
        System.arraycopy(images, position + 1, images, position, last - position);
        images[last] = bitmap;
        if (shapeListener != null) {
            shapeListener.onFreestyleSelect(position);
        }
        return last;
    }
}
