/*
 * After the user confirms, removes the selected photo from the collage view and rebuilds every
 * layout for one photo fewer. The kept bitmaps are copied into a shorter array, the removed
 * photo's bitmaps are recycled, and a new Collage is built for the reduced count. Each of its
 * templates becomes a ShapeGroup of cells, and a cell gets an alpha mask where the template pairs
 * it with a mask resource. In free mode the old cells' matrices are carried over. The view's
 * ratios, selection and size are then refreshed, and its listener is told about the deletion.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

import java.util.List;

import app.collage.render.Collage;
import app.collage.render.CollageCell;
import app.collage.render.CollageTemplate;
import app.collage.render.IntPair;
import app.collage.render.ShapeGroup;
import app.util.AppUtils;
import app.ui.dialog.ConfirmDialog;

public final class CollageDeleteConfirm implements ConfirmDialog.ConfirmCallback {

    public final CollagePhotoActivity activity;

    public CollageDeleteConfirm(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        final CollageView collageView = activity.collageView;
        if (collageView != null) {
            // The guard only accepts an index inside 0..imageCount-1 and refuses to delete when
            // just one photo remains, so the collage never becomes empty.
            final int currentImageNumber = collageView.selectedImage;
            final int imageCount = collageView.getShapeImageCount();
            if (currentImageNumber >= 0 && currentImageNumber < imageCount && imageCount != 1) {
                // Example: with 4 photos and index 1 selected, newPhotoCount is 3 and newImages
                // receives images 0, 2 and 3 in that order.
                final int newPhotoCount = collageView.getShapeImageCount() - 1;
                final Bitmap[] newImages = new Bitmap[newPhotoCount];
                int index = 0;
                // The first group's old cells are captured before the groups are cleared, because
                // their matrices are needed later in free mode.
                final CollageCell[] oldShapes = collageView.shapeGroups.get(0).shapes;
                // Keep every image except the deleted one
                for (int i = 0; i < newPhotoCount + 1; i++) {
                    // The loop covers the old count (newPhotoCount + 1), and index advances only
                    // on kept entries, so it finishes at exactly newPhotoCount.
                    if (i != currentImageNumber) {
                        newImages[index++] = collageView.images[i];
                    }
                }
                // Both the view's image and the first group's cell bitmap for the deleted slot are
                // recycled. The kept images are reused unchanged by the new cells.
                collageView.images[currentImageNumber].recycle();
                collageView.shapeGroups.get(0).shapes[currentImageNumber].bitmap.recycle();
                collageView.shapeGroups.clear();
                collageView.shapeRatios.clear();
                // Rebuild the layouts for one image less
                final int size = collageView.canvasSize;
                // canvasSize is passed as both width and height, so the new collage is laid out on
                // a square canvas.
                final Collage newCollage = Collage.createCollage(newPhotoCount, size, size, collageView.freeMode);
                // The cell array length comes from the first template's point count and is used
                // for every template. Only the first newPhotoCount slots are filled below.
                final int shapeCount = newCollage.templates.get(0).pointsList.size();
                // images must be replaced before the cell loop, because the loop reads
                // collageView.images[j] from the new, shorter array.
                collageView.images = newImages;
                for (int i = 0; i < newCollage.templates.size(); i++) {
                    final CollageCell[] shapes = new CollageCell[shapeCount];
                    final CollageTemplate template = newCollage.templates.get(i);
                    for (int j = 0; j < newPhotoCount; j++) {
                        boolean alpha = false;
                        int alphaResId = 0;
                        // A template's pairs map a cell index (first) to a mask resource id
                        // (second). If several pairs name the same cell, the last one wins.
                        if (newCollage.templates.get(i).pairs != null && !newCollage.templates.get(i).pairs.isEmpty()) {
                            List<IntPair> pairs = newCollage.templates.get(i).pairs;
                            for (IntPair pair : pairs) {
                                if (j == pair.first) {
                                    alpha = true;
                                    alphaResId = pair.second;
                                }
                            }
                        }
                        final List<PointF[]> pointsList = template.pointsList;
                        if (alpha) {
                            Bitmap alphaBmp = null;
                            // findAlphaIndex locates the resource among alphaResIds. With a
                            // negative result the cell is still built through the mask
                            // constructor, but with a null mask bitmap.
                            int alphaIndex = collageView.findAlphaIndex(alphaResId);
                            if (alphaIndex >= 0) {
                                // Alpha masks are loaded lazily and cached on the view
                                if (collageView.alphaBitmaps == null) {
                                    collageView.alphaBitmaps = new Bitmap[collageView.alphaResIds.length];
                                }
                                if (collageView.alphaBitmaps[alphaIndex] == null) {
                                    collageView.alphaBitmaps[alphaIndex] = AppUtils.getAlphaBitmapFromRes(alphaResId);
                                }
                                alphaBmp = collageView.alphaBitmaps[alphaIndex];
                            }
                            shapes[j] = new CollageCell(pointsList.get(j), collageView.images[j],
                                    null, collageView.lineWidth, collageView.lineColor, alphaBmp,
                                    collageView.freeMode, j, collageView.padX, collageView.padY, collageView.canvasSize);
                            // In free mode a masked cell also takes the view's current alpha
                            // value.
                            if (collageView.freeMode) {
                                shapes[j].alpha = collageView.alpha;
                                shapes[j].clipRect.round(new Rect());
                            }
                        } else {
                            shapes[j] = new CollageCell(pointsList.get(j), collageView.images[j],
                                    null, collageView.lineWidth, collageView.lineColor, collageView.freeMode, j,
                                    collageView.padX, collageView.padY, collageView.canvasSize);
                        }
                    }
                    if (collageView.freeMode) {
                        // Carry over the transforms of the remaining cells, shifted past the deleted one
                        for (int j = 0; j < oldShapes.length; j++) {
                            // Example: deleting index 1 of 4 old cells copies old matrix 0 to new
                            // cell 0, and old matrices 2 and 3 to new cells 1 and 2. The deleted
                            // cell's matrix is dropped.
                            if (j < currentImageNumber) {
                                shapes[j].matrix.set(oldShapes[j].matrix);
                            }
                            if (j > currentImageNumber) {
                                shapes[j - 1].matrix.set(oldShapes[j].matrix);
                            }
                        }
                    }
                    final ShapeGroup group = new ShapeGroup(shapes);
                    final int selectedIndex = template.selectedIndex;
                    // The template's preferred selection is applied only when it points inside the
                    // cell array. Otherwise the group keeps ShapeGroup's default.
                    if (selectedIndex >= 0 && selectedIndex < shapeCount) {
                        group.selectedIndex = selectedIndex;
                    }
                    collageView.shapeGroups.add(group);
                    // shapeRatios stays parallel to shapeGroups, holding one ratio per group in
                    // the same order.
                    collageView.shapeRatios.add(collageView.calcRatio(shapes));
                }
                // currentIndex is reset to point at the first rebuilt group.
                collageView.currentIndex = 0;
                // Outside free mode, the cells are refit to the canvas size from the new ratios.
                if (!collageView.freeMode) {
                    collageView.updateShapeListRatio(collageView.canvasSize);
                }
                collageView.refreshShapes();
                collageView.postInvalidate();
                // With a single photo left, that cell is selected. The view also returns to its
                // default size when it is unscaled (scale 1) and not in free mode.
                if (newPhotoCount == 1) {
                    collageView.setSelectedCell(0, 0);
                    if (collageView.scale == 1.0f && !collageView.freeMode) {
                        collageView.setCollageSize(collageView.defaultSize);
                    }
                }
                final CollageView.EventListener deleteUpdateListener = collageView.shapeListener;
                // The listener receives the removed index and the new photo count.
                if (deleteUpdateListener != null) {
                    deleteUpdateListener.onDeleteUpdate(currentImageNumber, newPhotoCount);
                }
            }
        }
        // This runs even when the view is missing or the deletion was refused, so the flag is
        // reset on every confirm.
        activity.isShapeFlare = false;
    }
}
