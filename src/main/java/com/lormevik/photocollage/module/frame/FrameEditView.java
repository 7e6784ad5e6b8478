package com.lormevik.photocollage.module.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.CurrentTextHolder;
import com.lormevik.photocollage.widget.StickerView;

import java.util.ArrayList;
import java.util.List;

import app.model.CollageItem;
import photo.text.ui.TextData;

/**
 * The photo in a frame: the photo (or a background colour) fills the frame's rectangle, the frame
 * bitmap is drawn over it, and stickers and texts lie on top in layerContainer. The frame is fitted
 * into this view: it is shown viewWidth x viewHeight at (offsetX, offsetY), and layerContainer
 * covers exactly that rectangle, so sticker and text coordinates are relative to the frame.
 */
public class FrameEditView extends FrameLayout implements CurrentTextHolder {

    public interface OnFrameEditListener {
        void onStickerEdit();

        void onStickerDelete();

        void onTextViewTap();

        void onDoubleTapTextView(TextData textData, DrawTextView textView);

        void onRemoveTextView();

        void onTouchDown();
    }

    /**
     * The frame drawn over the photo, at the size of the frame's rectangle.
     */
    public static class FrameLayer {
        public Bitmap frameBitmap;

        public Bitmap getFrameBitmap() {
            return frameBitmap;
        }
    }

    /**
     * What is behind the frame: a colour fill and the photo, clipped to the frame's rectangle. The
     * photo is drawn from the rectangle's corner through bgBitmapMatrix.
     */
    public class BgLayer {
        public Bitmap bgBitmap;
        public final Matrix bgBitmapMatrix = new Matrix();
        public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RectF getRectClip() {
            return new RectF(offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
        }

        public Paint getBgPaint() {
            return bgPaint;
        }

        public Bitmap getBgBitmap() {
            return bgBitmap;
        }

        public float getBitmapPaddingLeft() {
            return offsetX;
        }

        public float getBitmapPaddingTop() {
            return offsetY;
        }

        public Matrix getBgBitmapMatrix() {
            return bgBitmapMatrix;
        }
    }

    public final FrameLayer frame = new FrameLayer();
    public final BgLayer background = new BgLayer();
    public float offsetX;
    public float offsetY;
    public int viewWidth;
    public int viewHeight;
    /**
     * Stickers (type 1) and texts (type 2) in drawing order.
     */
    public final List<CollageItem> stickers = new ArrayList<>();
    public final FrameLayout layerContainer;
    public StickerView currentStickerView;
    public DrawTextView currentTextView;
    public OnFrameEditListener listener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Handles the taps on this view's texts.
     */
    public final DrawTextView.OnDrawTextChangeListener textChangeListener = new DrawTextView.OnDrawTextChangeListener() {
        @Override
        public void onTop(DrawTextView view) {
            CollageItem item = findItem(view.getLayerId());
            if (item != null) {
                stickers.remove(item);
                stickers.add(item);
            }
            view.bringToFront();
        }

        @Override
        public void onDoubleTap(TextData textData, DrawTextView view) {
            if (listener != null) {
                listener.onDoubleTapTextView(textData, view);
            }
        }

        @Override
        public void onSingleTap(DrawTextView view) {
            setCurrentTextView(view);
            if (listener != null) {
                listener.onTextViewTap();
            }
        }

        @Override
        public void onDelete(DrawTextView view) {
            CollageItem item = findItem(view.getLayerId());
            if (item != null) {
                stickers.remove(item);
            }
            layerContainer.removeView(view);
            if (currentTextView == view) {
                currentTextView = null;
            }
            if (listener != null) {
                listener.onRemoveTextView();
            }
        }
    };

    public FrameEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        background.bgPaint.setColor(Color.WHITE);
        layerContainer = new FrameLayout(context);
        addView(layerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnFrameEditListener(OnFrameEditListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a new frame; the frame's rectangle is fitted into the view again.
     */
    public void setFrameBitmap(Bitmap frameBitmap) {
        frame.frameBitmap = frameBitmap;
        fitFrame(getWidth(), getHeight());
    }

    /**
     * Shows a new photo, scaled to fill the frame's rectangle and centred.
     */
    public void setBgBitmap(Bitmap bitmap) {
        background.bgBitmap = bitmap;
        fitBgBitmap();
        invalidate();
    }

    /**
     * Replaces the photo by a copy of it (a filtered one), keeping its place.
     */
    public void changeBgBitmap(Bitmap bitmap) {
        background.bgBitmap = bitmap;
        invalidate();
    }

    /**
     * Sets the colour shown behind the photo; refresh redraws at once.
     */
    public void changeBgColor(int color, boolean refresh) {
        background.bgPaint.setColor(color);
        if (refresh) {
            invalidate();
        }
    }

    /**
     * Adds a sticker in the middle of the frame and selects it.
     */
    public void addStickerView(Bitmap bitmap) {
        StickerView stickerView = new StickerView(getContext(), viewWidth, viewHeight);
        stickerView.setBitmap(bitmap);
        String layerId = "" + System.currentTimeMillis();
        stickerView.setLayerId(layerId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                CollageItem item = findItem(stickerView.getLayerId());
                if (item != null) {
                    stickers.remove(item);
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
                    listener.onStickerEdit();
                }
            }

            @Override
            public void onTop(StickerView view) {
                CollageItem item = findItem(view.getLayerId());
                if (item != null) {
                    stickers.remove(item);
                    stickers.add(item);
                }
            }
        });
        CollageItem item = new CollageItem();
        item.type = 1;
        item.layerId = layerId;
        item.sticker = stickerView;
        stickers.add(item);
        layerContainer.addView(stickerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectSticker(stickerView);
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    /**
     * Makes the text the selected one; any selected sticker or other text is deselected.
     */
    public void setCurrentTextView(DrawTextView textView) {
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
        for (CollageItem item : stickers) {
            if (item.type == 2 && item.view != null) {
                list.add(item.view);
            }
        }
        return list;
    }

    private void selectSticker(StickerView stickerView) {
        for (CollageItem item : stickers) {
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

    private CollageItem findItem(String layerId) {
        for (CollageItem item : stickers) {
            if (item.layerId != null && item.layerId.equals(layerId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitFrame(w, h);
    }

    /**
     * Fits the frame (the whole view while there is none) into w x h, centred, and puts
     * layerContainer on it.
     */
    private void fitFrame(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap frameBitmap = frame.frameBitmap;
        if (frameBitmap != null) {
            float scale = Math.min(w / (float) frameBitmap.getWidth(), h / (float) frameBitmap.getHeight());
            viewWidth = Math.round(frameBitmap.getWidth() * scale);
            viewHeight = Math.round(frameBitmap.getHeight() * scale);
        } else {
            viewWidth = w;
            viewHeight = h;
        }
        offsetX = (w - viewWidth) / 2f;
        offsetY = (h - viewHeight) / 2f;
        LayoutParams params = new LayoutParams(viewWidth, viewHeight);
        params.leftMargin = Math.round(offsetX);
        params.topMargin = Math.round(offsetY);
        layerContainer.setLayoutParams(params);
        fitBgBitmap();
        invalidate();
    }

    // Scales the photo to cover the frame's rectangle, centred in it
    private void fitBgBitmap() {
        Bitmap bitmap = background.bgBitmap;
        background.bgBitmapMatrix.reset();
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.max(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        background.bgBitmapMatrix.postScale(scale, scale);
        background.bgBitmapMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f, (viewHeight - bitmap.getHeight() * scale) / 2f);
    }

    /**
     * Draws the background, the photo and the frame under the stickers and texts, as
     * FrameRenderTask draws them into the saved image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectClip = background.getRectClip();
        canvas.save();
        canvas.clipRect(rectClip);
        canvas.drawRect(rectClip, background.bgPaint);
        if (background.bgBitmap != null) {
            canvas.translate(background.getBitmapPaddingLeft(), background.getBitmapPaddingTop());
            canvas.drawBitmap(background.bgBitmap, background.bgBitmapMatrix, framePaint);
        }
        canvas.restore();
        if (frame.frameBitmap != null) {
            canvas.drawBitmap(frame.frameBitmap, null, rectClip, framePaint);
        }
    }

    /**
     * A touch that no sticker or text takes reports onTouchDown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchDown();
        }
        return true;
    }
}
