/*
 * Shows a poster with its background, brush strokes, and sticker, photo and text layers. initLayer
 * hands the background to layerPosterBgView, which fits the poster into this view. It then lays
 * layerContainer over the poster's rectangle and sizes the brush's transparent picture to the
 * poster's pixel size. If this view has no size yet, the background waits in pendingBackground,
 * and onSizeChanged reruns initLayer after layout. addSticker records each picture layer's kind by
 * id and reports it when the layer is edited; selecting a sticker or text deselects every other
 * layer.
 */
package com.lormevik.photocollage.module.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormevik.photocollage.module.paint.PaintDrawView;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.widget.StickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.CollageItem;
import app.photo.editor.model.BackgroundBean;
import photo.text.ui.TextData;

/**
 * The layer poster: its background (layerPosterBgView), the brush strokes (brushView) and the
 * sticker, photo and text layers (layerContainer, which covers the poster's rectangle, so layer
 * coordinates are relative to the poster).
 */
public class LayerPosterEditView extends FrameLayout {

    /**
     * Callbacks to the editor; this class calls onTouchDown, onStickerEdit, onStickerDelete,
     * onImageBgLoaded, onPaintTouchUp and the undo and redo callbacks.
     */
    public interface OnLayerEditListener {
        void onDoubleTapTextView(TextData textData, DrawTextView textView);

        void onHavePaintRedo(boolean canRedo);

        void onHavePaintUndo(boolean canUndo);

        void onImageBgLoaded(int imageWidth, int imageHeight);

        void onPaintTouchUp();

        void onRemoveTextView();

        void onStickerDelete();

        void onStickerEdit(int stickerType);

        void onTextViewTap();

        void onTouchDown();
    }

    public final LayerPosterBgView layerPosterBgView;
    public final PaintDrawView brushView;
    public final FrameLayout layerContainer;
    /**
     * Sticker (type 1) and text (type 2) layers in drawing order.
     */
    public final List<CollageItem> layerList = new ArrayList<>();
    /**
     * The kind each sticker layer was added as (0 a sticker, 1 a photo), by layer id.
     */
    public final HashMap<String, Integer> stickerTypes = new HashMap<>();
    public StickerView currentStickerView;
    public DrawTextView currentTextView;
    public OnLayerEditListener listener;
    /**
     * Holds a background given before this view had a size; onSizeChanged prefers it over the
     * shown one.
     */
    private BackgroundBean pendingBackground;

    public LayerPosterEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layerPosterBgView = new LayerPosterBgView(context);
        // Background and brush cover the whole view, and the background view centres the poster
        // itself through its offsets. layerContainer is resized to the poster later, in initLayer.
        addView(layerPosterBgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        brushView = new PaintDrawView(context);
        brushView.setVisibility(GONE);
        // After each stroke the editor learns whether undo and redo are possible.
        brushView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && brushView.paintEnabled) {
                listener.onPaintTouchUp();
                listener.onHavePaintUndo(!brushView.drawPaths.isEmpty());
                listener.onHavePaintRedo(!brushView.undonePaths.isEmpty());
            }
            // Returning false lets the brush view handle the event itself as well.
            return false;
        });
        addView(brushView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layerContainer = new FrameLayout(context);
        addView(layerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnLayerEditListener(OnLayerEditListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the background; a picture background is read from bgPath. A picture that gives the
     * poster its ratio sets the background's height from it. Before this view has its size, the
     * background waits for it.
     */
    public void initLayer(BackgroundBean backgroundBean) {
        // A null background is ignored and leaves the current one in place.
        if (backgroundBean == null) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            pendingBackground = backgroundBean;
            return;
        }
        // Cleared once applied, so a later size change refits the background now shown.
        pendingBackground = null;
        Bitmap picture = null;
        if (backgroundBean.type == 1) {
            // A file that cannot be decoded leaves picture null, and the background view then
            // fills the poster white.
            picture = BitmapFactory.decodeFile(backgroundBean.bgPath);
            if (picture != null && !backgroundBean.isFillBg) {
                // A width that is already set is kept; only a missing width is taken from the
                // picture.
                if (backgroundBean.width <= 0) {
                    backgroundBean.width = picture.getWidth();
                }
                // Height follows the picture's ratio in integer arithmetic, multiplying first. For
                // example, width 1080 with an 800x600 picture gives 1080 * 600 / 800 = 810.
                backgroundBean.height = backgroundBean.width * picture.getHeight() / picture.getWidth();
            }
        }
        // Passes this view's size; setBackground computes the shown size and the centring offsets
        // used below.
        layerPosterBgView.setBackground(backgroundBean, picture, getWidth(), getHeight());
        RectF rect = layerPosterBgView.getRectClip();
        // Margins are rounded from the float offsets, so the container can sit up to half a pixel
        // from the drawn poster.
        LayoutParams params = new LayoutParams(layerPosterBgView.showWidth, layerPosterBgView.showHeight);
        params.leftMargin = Math.round(rect.left);
        params.topMargin = Math.round(rect.top);
        layerContainer.setLayoutParams(params);
        // The brush draws over a transparent picture of the poster's size, which puts its strokes
        // on the poster's rectangle and in poster pixels.
        if (brushView.sourceBitmap == null || brushView.sourceBitmap.getWidth() != backgroundBean.width
                || brushView.sourceBitmap.getHeight() != backgroundBean.height) {
            // For colour and gradient backgrounds, the bean's own width and height size this
            // picture, since nothing here changes them.
            brushView.setSourceBitmap(Bitmap.createBitmap(backgroundBean.width, backgroundBean.height, Bitmap.Config.ARGB_8888));
        }
        if (picture != null && !backgroundBean.isFillBg && listener != null) {
            // Reported after layout, and only for a decoded picture that sets the poster's ratio.
            listener.onImageBgLoaded(picture.getWidth(), picture.getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a pending background, the shown one is refitted to the new size; for a picture
        // background this decodes its file again.
        BackgroundBean background = pendingBackground != null ? pendingBackground : layerPosterBgView.backgroundBean;
        if (background != null && w > 0 && h > 0) {
            // Posted so that initLayer, which changes layerContainer's layout params, runs after
            // the current layout pass.
            post(() -> initLayer(background));
        }
    }

    public StickerView getCurrentStickerView() {
        return currentStickerView;
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    /**
     * Makes the text the selected layer; other layers are deselected.
     */
    public void setCurrentTextView(DrawTextView textView) {
        // Only other texts are deselected, and null deselects every text; the sticker leaves edit
        // mode while currentStickerView still refers to it.
        for (DrawTextView view : getTextViewList()) {
            if (view != textView) {
                view.setEditSelected(false);
            }
        }
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        currentTextView = textView;
    }

    public List<DrawTextView> getTextViewList() {
        List<DrawTextView> list = new ArrayList<>();
        // A new list on each call, in layerList's drawing order, skipping text items without a
        // view.
        for (CollageItem item : layerList) {
            if (item.type == 2 && item.view != null) {
                list.add(item.view);
            }
        }
        return list;
    }

    public int getLayerShowHeight() {
        // Shown poster height in view pixels, from the last setBackground.
        return layerPosterBgView.showHeight;
    }

    /**
     * Adds a picture layer in the middle of the poster and selects it. stickerType 0 is a
     * sticker, 1 a photo (which gets the filter and opacity panel).
     */
    public void addSticker(Bitmap bitmap, int stickerType) {
        // Sized to the shown poster, the same area as layerContainer.
        StickerView stickerView = new StickerView(getContext(), layerPosterBgView.showWidth, layerPosterBgView.showHeight);
        stickerView.setBitmap(bitmap);
        // The id is the current time in milliseconds as text; findItem and stickerTypes both key
        // on it.
        String layerId = "" + System.currentTimeMillis();
        stickerView.setLayerId(layerId);
        // Recorded before any callback can run, so onEdit below finds the kind for this id.
        stickerTypes.put(layerId, stickerType);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the layer from layerList and layerContainer and releases the sticker
                // before telling the editor. The selection is cleared only if this was the current
                // sticker.
                CollageItem item = findItem(stickerView.getLayerId());
                if (item != null) {
                    layerList.remove(item);
                }
                layerContainer.removeView(stickerView);
                stickerView.destroySticker();
                if (currentStickerView == stickerView) {
                    currentStickerView = null;
                }
                if (listener != null) {
                    listener.onStickerDelete();
                }
            }

            @Override
            public void onEdit(StickerView view) {
                selectSticker(view);
                if (listener != null) {
                    // Reports the kind stored for this layer's id when it was added.
                    listener.onStickerEdit(stickerTypes.get(view.getLayerId()));
                }
            }

            @Override
            public void onTop(StickerView view) {
                CollageItem item = findItem(view.getLayerId());
                if (item != null) {
                    // Moving the item to the end of layerList makes it last in drawing order; only
                    // the list changes here.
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
        // Added last so it draws over earlier layers, then selected as the only layer in edit.
        layerContainer.addView(stickerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectSticker(stickerView);
    }

    /**
     * These setters only store values on the brush view for its own drawing.
     */
    public void setPaintSize(int size) {
        brushView.paintSize = size;
    }

    public void setPaintColor(int color) {
        brushView.paintColor = color;
    }

    public void setBrushType(int type) {
        brushView.brushType = type;
    }

    public void setLineType(int type) {
        brushView.lineType = type;
    }

    public void setImageType(int type) {
        brushView.imageType = type;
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
        currentStickerView = stickerView;
    }

    /**
     * Linear search for the first item with an equal id; returns null when none matches.
     */
    public CollageItem findItem(String layerId) {
        for (CollageItem item : layerList) {
            if (item.layerId != null && item.layerId.equals(layerId)) {
                return item;
            }
        }
        return null;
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
