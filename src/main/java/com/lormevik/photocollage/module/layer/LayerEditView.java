/*
 * Shows a blank banner canvas and the layers drawn on it. setSize records the canvas size. Once
 * this view is measured, setSize fits the canvas centred, gives the background, brush and layer
 * container the same rectangle, and makes the brush's transparent picture canvas-sized;
 * onSizeChanged reruns it. Stickers from addStickerView and text views found in layerList share
 * one selection: selecting either deselects every other layer, and activeSticker and
 * currentTextView keep the chosen one. Events reach the editor through a nullable
 * OnLayerEditListener.
 */
package com.lormevik.photocollage.module.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormevik.photocollage.module.paint.PaintDrawView;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.widget.StickerView;

import java.util.ArrayList;
import java.util.List;

import app.model.CollageItem;
import photo.text.ui.TextData;

/**
 * The banner: a blank canvas of canvasWidth x canvasHeight (the saved size), fitted into this view.
 * Its background (bgView), brush strokes (paintView) and sticker and text layers (layerContainer)
 * all cover the canvas's rectangle, so layer coordinates are relative to the canvas.
 */
public class LayerEditView extends FrameLayout {

    /**
     * Callbacks to the editor; this class itself calls onTouchDown, onStickerEdit,
     * onStickerDelete, onPaintTouchUp and the undo and redo callbacks.
     */
    public interface OnLayerEditListener {
        void onRemoveTextView();

        void onTextViewTap();

        void onDoubleTapTextView(TextData textData, DrawTextView textView);

        void onTouchDown();

        void onStickerEdit();

        void onStickerDelete();

        void onHavePaintUndo(boolean haveUndo);

        void onHavePaintRedo(boolean haveRedo);

        void onPaintTouchUp();
    }

    /**
     * Where the canvas is shown in this view.
     */
    public static class CanvasBounds {
        /**
         * Shown size in view pixels, filled by setSize; it stays zero until both the view and the
         * canvas have sizes.
         */
        public int showWidth;
        public int showHeight;
        /**
         * Left and top sit at the centring offsets, so this is the canvas's area in this view's
         * coordinates.
         */
        public final RectF rect = new RectF();

        public int getShowBgWidth() {
            return showWidth;
        }

        public int getShowBgHeight() {
            return showHeight;
        }

        public RectF getRectClip() {
            return rect;
        }
    }

    public int canvasWidth;
    public int canvasHeight;
    public final CanvasBounds canvasBounds = new CanvasBounds();
    public final LayerBgView bgView;
    public final PaintDrawView paintView;
    public final FrameLayout layerContainer;
    /**
     * Sticker (type 1) and text (type 2) layers in drawing order.
     */
    public final List<CollageItem> layerList = new ArrayList<>();
    public StickerView activeSticker;
    public DrawTextView currentTextView;
    public OnLayerEditListener listener;

    /**
     * Children are added with zero size, so nothing shows until setSize lays them out. Their order
     * puts strokes over the background and layers over both.
     */
    public LayerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = new LayerBgView(context);
        addView(bgView, new LayoutParams(0, 0));
        paintView = new PaintDrawView(context);
        paintView.setVisibility(GONE);
        // After each stroke the editor learns whether undo and redo are possible.
        paintView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && paintView.paintEnabled) {
                listener.onPaintTouchUp();
                listener.onHavePaintUndo(!paintView.drawPaths.isEmpty());
                listener.onHavePaintRedo(!paintView.undonePaths.isEmpty());
            }
            // Returning false lets the paint view handle the event itself as well.
            return false;
        });
        addView(paintView, new LayoutParams(0, 0));
        layerContainer = new FrameLayout(context);
        addView(layerContainer, new LayoutParams(0, 0));
    }

    public void setOnLayerEditListener(OnLayerEditListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the canvas size and fits the canvas into this view, centred; before this view has its
     * size, only the size is kept.
     */
    public void setSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        int w = getWidth();
        int h = getHeight();
        // The early return still leaves the new size stored, so onSizeChanged can apply it later;
        // a zero or negative canvas size is never fitted.
        if (w <= 0 || h <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Fit-inside scale: a 1080x1500 view and a 2000x1000 canvas give min(0.54, 1.5) = 0.54.
        // The canvas then shows at 1080x540, at left 0 and top (1500 - 540) / 2 = 480.
        float scale = Math.min(w / (float) width, h / (float) height);
        // At least 1, so an extreme ratio never gives a zero-sized child.
        canvasBounds.showWidth = Math.max(1, Math.round(width * scale));
        canvasBounds.showHeight = Math.max(1, Math.round(height * scale));
        float left = (w - canvasBounds.showWidth) / 2f;
        float top = (h - canvasBounds.showHeight) / 2f;
        canvasBounds.rect.set(left, top, left + canvasBounds.showWidth, top + canvasBounds.showHeight);
        // All three children get identical margins and size, so they overlap exactly on the canvas
        // rectangle.
        for (android.view.View child : new android.view.View[]{bgView, paintView, layerContainer}) {
            LayoutParams params = new LayoutParams(canvasBounds.showWidth, canvasBounds.showHeight);
            params.leftMargin = Math.round(left);
            params.topMargin = Math.round(top);
            child.setLayoutParams(params);
        }
        // The brush draws over a transparent picture of the canvas size, so its strokes are in
        // canvas pixels.
        if (paintView.sourceBitmap == null || paintView.sourceBitmap.getWidth() != width || paintView.sourceBitmap.getHeight() != height) {
            // A new picture is made only when none exists or the size differs, so calling setSize
            // again for the same canvas keeps the current picture.
            paintView.setSourceBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
    }

    public int getLayerShowWidth() {
        return canvasBounds.showWidth;
    }

    public int getLayerShowHeight() {
        return canvasBounds.showHeight;
    }

    /**
     * Rounds the background's corners by radius (in shown pixels).
     */
    public void changeBgCorner(float radius) {
        // The radius is stored in shown pixels; LayerBgView.drawBackground multiplies it by its
        // scale when drawing at another size.
        bgView.corner = radius;
        bgView.invalidate();
    }

    public StickerView getCurrentStickerView() {
        return activeSticker;
    }

    /**
     * The selected sticker's opacity, 0 to 100.
     */
    public int getCurrentStickerProgress() {
        // Returns 100 when no sticker is active.
        return activeSticker != null ? activeSticker.getAlphaProgress() : 100;
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    /**
     * Makes the text the selected layer; other layers are deselected.
     */
    public void setCurrentTextView(DrawTextView textView) {
        // Only other texts are deselected, and the given one's selected state is left as it is;
        // passing null deselects every text.
        for (DrawTextView view : getTextViewList()) {
            if (view != textView) {
                view.setEditSelected(false);
            }
        }
        // The sticker leaves edit mode, but activeSticker still refers to it.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        currentTextView = textView;
    }

    public List<DrawTextView> getTextViewList() {
        // A new list on each call, in layerList's drawing order; text items without a view are
        // skipped.
        List<DrawTextView> list = new ArrayList<>();
        for (CollageItem item : layerList) {
            if (item.type == 2 && item.view != null) {
                list.add(item.view);
            }
        }
        return list;
    }

    /**
     * Adds a picture layer in the middle of the canvas and selects it.
     */
    public void addStickerView(Bitmap bitmap) {
        // Sized to the shown canvas, the same area as layerContainer, so the sticker's coordinates
        // are canvas-relative.
        StickerView stickerView = new StickerView(getContext(), canvasBounds.showWidth, canvasBounds.showHeight);
        stickerView.setBitmap(bitmap);
        // The id is the current time in milliseconds as text; the callbacks below find this
        // sticker's CollageItem by it through findItem.
        String layerId = "" + System.currentTimeMillis();
        stickerView.setLayerId(layerId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the layer from layerList and layerContainer and releases the sticker
                // before telling the editor. The selection is cleared only if this was the active
                // sticker.
                CollageItem item = findItem(stickerView.getLayerId());
                if (item != null) {
                    layerList.remove(item);
                }
                layerContainer.removeView(stickerView);
                stickerView.destroySticker();
                if (activeSticker == stickerView) {
                    activeSticker = null;
                }
                if (listener != null) {
                    listener.onStickerDelete();
                }
            }

            @Override
            public void onEdit(StickerView view) {
                selectSticker(view);
                if (listener != null) {
                    listener.onStickerEdit();
                }
            }

            @Override
            public void onTop(StickerView view) {
                // Moving the item to the end of layerList makes it last in drawing order; this
                // method changes only the list.
                CollageItem item = findItem(view.getLayerId());
                if (item != null) {
                    layerList.remove(item);
                    layerList.add(item);
                }
            }
        });
        CollageItem item = new CollageItem();
        item.type = 1;
        item.layerId = layerId;
        item.sticker = stickerView;
        layerList.add(item);
        layerContainer.addView(stickerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Selecting last leaves the new sticker as the only layer in edit mode.
        selectSticker(stickerView);
    }

    /**
     * These setters only store values on the paint view for its own drawing.
     */
    public void setPaintSize(int size) {
        paintView.paintSize = size;
    }

    public void setPaintColor(int color) {
        paintView.paintColor = color;
    }

    public void setBrushType(int type) {
        paintView.brushType = type;
    }

    public void setLineType(int type) {
        paintView.lineType = type;
    }

    public void setImageType(int type) {
        paintView.imageType = type;
    }

    /**
     * Every other sticker leaves edit mode and every text is deselected, so only one layer at a
     * time is in edit.
     */
    private void selectSticker(StickerView stickerView) {
        for (CollageItem item : layerList) {
            if (item.type == 1 && item.sticker != stickerView) {
                item.sticker.setInEdit(false);
            }
        }
        for (DrawTextView view : getTextViewList()) {
            view.setEditSelected(false);
        }
        stickerView.setInEdit(true);
        activeSticker = stickerView;
    }

    /**
     * Linear search that returns the first item with an equal id, or null when none matches or
     * layerId is null.
     */
    public CollageItem findItem(String layerId) {
        for (CollageItem item : layerList) {
            if (item.layerId != null && item.layerId.equals(layerId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that setSize, which replaces the children's layout params, runs after the
        // current layout pass; skipped until a canvas size has been set.
        if (canvasWidth > 0 && canvasHeight > 0) {
            post(() -> setSize(canvasWidth, canvasHeight));
        }
    }

    /**
     * A touch that no layer takes reports onTouchDown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchDown();
        }
        // Returning true consumes the gesture, so its later events also come to this view.
        return true;
    }
}
