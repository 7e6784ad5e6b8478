/*
 * Stacks the editing layers in one FrameLayout and turns them into a saved image. Children added
 * later draw on top: a base group holding the crop image and its crop overlay, then the frame,
 * drawing, sticker and text containers, and above that group the paint, mosaic and mask views.
 * Loading a photo sets both the original and the shown bitmap, and setImageShowBitmap then sizes
 * the frame and layer containers to the fitted image area from getImageArea, again on each size
 * change. saveImage copies the shown bitmap, composites frame, stickers and texts into it at its
 * own resolution, and writes the file on an io thread with the result delivered on the main
 * thread.
 */
package com.lormevik.photocollage.module.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lormevik.photocollage.module.editor.mosaic.MosaicView;
import com.lormevik.photocollage.module.frame.PhotoFrameView;
import com.lormevik.photocollage.module.paint.PaintDrawView;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.CurrentTextHolder;
import com.lormevik.photocollage.module.ucrop.GestureCropImageView;
import com.lormevik.photocollage.module.ucrop.OverlayView;
import com.lormevik.photocollage.module.ucrop.TransformImageView;
import com.lormevik.photocollage.widget.StickerView;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.editor.BitmapSaveSubscriber;
import app.editor.CropAspectRatioListener;
import app.editor.CropRectListener;
import app.editor.SaveResultConsumer;
import app.model.BackgroundStyle;
import app.model.CollageItem;
import app.storage.paths.StoragePaths;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * The photo of the image editor with its layers: the crop view shows the photo, and paint, mosaic,
 * frame, sticker and text layers lie over it. Saving draws the layers into the photo.
 */
public class EditorView extends FrameLayout implements CurrentTextHolder {
    /**
     * Set by setImageUri before decoding, so it holds the last uri asked for even when that decode
     * failed.
     */
    public Uri imageUri;
    /**
     * Null means saveBitmap writes PNG.
     */
    public Bitmap.CompressFormat compressFormat;
    public EditorListener onEditorListener;

    public final FrameLayout baseView;
    public final FrameLayout photoView;
    public final View maskView;
    public final GestureCropImageView cropImageView;
    public final TransformImageView transformImageView;
    public final OverlayView overlayView;
    public final PaintDrawView paintView;
    public final MosaicView mosaicView;
    public final PhotoFrameView frameView;
    public final LayerContainerView drawLayerView;
    public final LayerContainerView stickerLayout;
    public final LayerContainerView textLayerView;
    /**
     * Pixel size of the fitted image area, truncated from getImageArea at the last
     * setImageShowBitmap.
     */
    public int containerWidth;
    public int containerHeight;
    public final List<CollageItem> layerItems = new ArrayList<>();

    /**
     * Holds the bitmap as decoded from the uri; setImageShowBitmap replaces only showBitmap.
     */
    public Bitmap originalBitmap;
    public Bitmap showBitmap;
    public DrawTextView currentTextView;
    public boolean borderShown;
    /**
     * Crop gestures need both this flag and a visible overlay; showCrop and setEnableGesture each
     * apply that same rule.
     */
    public boolean gestureEnabled = true;
    private final Paint borderPaint = new Paint();

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseView = new FrameLayout(context);
        photoView = new FrameLayout(context);
        cropImageView = new GestureCropImageView(context);
        // The same object, held under its TransformImageView type.
        transformImageView = cropImageView;
        overlayView = new OverlayView(context);
        // Invisible, not gone, so that it is laid out and keeps the crop rectangle
        overlayView.setVisibility(INVISIBLE);
        // The photo moves and scales under the fingers in crop mode alone, where no layer lies over it
        cropImageView.setEnabled(false);
        photoView.addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        photoView.addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        baseView.addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new PhotoFrameView(context);
        frameView.setVisibility(GONE);
        drawLayerView = new LayerContainerView(context);
        stickerLayout = new LayerContainerView(context);
        textLayerView = new LayerContainerView(context);
        // This order fixes the stacking inside the base group, with the frame lowest and the texts
        // highest.
        for (View layer : new View[]{frameView, drawLayerView, stickerLayout, textLayerView}) {
            baseView.addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(baseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added to this view, not to the base group, so paint and the mosaic below lie over every
        // layer and span the whole view rather than the image area.
        paintView = new PaintDrawView(context);
        paintView.setVisibility(GONE);
        addView(paintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mosaicView = new MosaicView(context);
        mosaicView.setVisibility(GONE);
        // Mosaic undo state goes straight to the editor listener, if one is set at that moment.
        mosaicView.mosaicListener = hasUndo -> {
            if (onEditorListener != null) onEditorListener.onHaveMosaicUndo(hasUndo);
        };
        addView(mosaicView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The last child, so when made visible it covers everything else.
        maskView = new View(context);
        maskView.setVisibility(GONE);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay and the image keep each other's crop rectangle and ratio in step
        overlayView.setOverlayViewChangeListener(new CropRectListener(this));
        cropImageView.setCropBoundsChangeListener(new CropAspectRatioListener(this));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        setWillNotDraw(false);
    }

    /**
     * Loads the photo of a file path (with or without a file scheme) or a content uri.
     */
    public void setImageUri(Uri uri) {
        // A null uri changes nothing.
        if (uri == null) return;
        imageUri = uri;
        Bitmap bitmap = null;
        try {
            // A uri without a scheme is read as a plain file path.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                bitmap = BitmapFactory.decodeFile(uri.getPath());
            } else {
                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            // A read or decode error is only logged; bitmap stays null, and the return below keeps
            // the previous photo.
            e.printStackTrace();
        }
        if (bitmap == null) return;
        originalBitmap = bitmap;
        setImageShowBitmap(bitmap);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public Bitmap getOriginalImageBitmap() {
        return originalBitmap;
    }

    public Bitmap getShowBitmap() {
        return showBitmap;
    }

    // Shows a bitmap in place of the photo (a preview); the original stays as loaded
    public void setImageShowBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        showBitmap = bitmap;
        // The crop image and the paint view get the same bitmap, so painting works on what is
        // shown.
        cropImageView.setImageBitmap(bitmap);
        paintView.setSourceBitmap(bitmap);
        RectF area = getImageArea();
        containerWidth = (int) area.width();
        containerHeight = (int) area.height();
        // The containers get the area in this view's coordinates.
        for (LayerContainerView layer : new LayerContainerView[]{drawLayerView, stickerLayout, textLayerView}) {
            layer.setContainerRect(area);
        }
        // Frame and layers lie exactly over the photo
        if (getWidth() > 0) {
            // Runs only after layout, since an unlaid view gives an empty area; onSizeChanged
            // calls this method again once the view has a size. The margins truncate the area's
            // fractional offsets.
            for (View layer : new View[]{frameView, drawLayerView, stickerLayout, textLayerView}) {
                LayoutParams params = new LayoutParams(containerWidth, containerHeight);
                params.leftMargin = (int) area.left;
                params.topMargin = (int) area.top;
                layer.setLayoutParams(params);
            }
        }
        invalidate();
    }

    public int getOriginBitmapWidth() {
        // 0 before any photo has loaded.
        return originalBitmap != null ? originalBitmap.getWidth() : 0;
    }

    public int getOrginBitmapHeight() {
        return originalBitmap != null ? originalBitmap.getHeight() : 0;
    }

    public int getAreaImageWidth() {
        return (int) getImageArea().width();
    }

    public int getAreaImageHeight() {
        return (int) getImageArea().height();
    }

    // Where the shown bitmap lies in this view when fitted to its centre
    public RectF getImageArea() {
        Bitmap bitmap = showBitmap;
        int w = getWidth(), h = getHeight();
        // Without a bitmap, or before layout, this is the whole view, which is empty while its
        // size is 0.
        if (bitmap == null || w == 0 || h == 0) return new RectF(0, 0, w, h);
        // For example, a 4000x3000 bitmap in a 1080x1920 view gets scale 0.27 and size 1080x810,
        // giving the rect (0, 555, 1080, 1365).
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        return new RectF((w - bw) / 2f, (h - bh) / 2f, (w + bw) / 2f, (h + bh) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the area and the container positions for the new size.
        if (showBitmap != null) setImageShowBitmap(showBitmap);
    }

    public void showCrop(boolean show) {
        // Hidden as invisible rather than gone, as in the constructor.
        overlayView.setVisibility(show ? VISIBLE : INVISIBLE);
        cropImageView.setEnabled(show && gestureEnabled);
        // Layers are gone while cropping, so they neither cover the photo nor take its touches.
        drawLayerView.setVisibility(show ? GONE : VISIBLE);
        stickerLayout.setVisibility(show ? GONE : VISIBLE);
        textLayerView.setVisibility(show ? GONE : VISIBLE);
    }

    // A ratio of 0:0 is the photo's own ratio
    public void changeCropRatio(AspectRatio ratio) {
        // 16:9 gives a target of about 1.78. A 0 in either part falls back to the photo's ratio,
        // so 4000x3000 gives 1.33, and 0 is passed when nothing is shown.
        float x = ratio.getAspectRatioX(), y = ratio.getAspectRatioY();
        if (x == 0 || y == 0) {
            cropImageView.setTargetAspectRatio(showBitmap != null ? (float) showBitmap.getWidth() / showBitmap.getHeight() : 0f);
        } else {
            cropImageView.setTargetAspectRatio(x / y);
        }
    }

    public void showBorder(boolean show) {
        borderShown = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The border is drawn after the children, so it lies over every layer including paint and
        // mosaic; the 2 px stroke is centred on the area's edge.
        super.dispatchDraw(canvas);
        if (borderShown) canvas.drawRect(getImageArea(), borderPaint);
    }

    public void setFrame(Bitmap bitmap) {
        // A bitmap frame and a drawn frame exclude each other; clearing the other one lets
        // drawLayers take only one of its two frame paths.
        frameView.drawItem = null;
        frameView.frameBitmap = bitmap;
        frameView.setVisibility(VISIBLE);
        // postInvalidate also works off the main thread.
        frameView.postInvalidate();
    }

    public void setFrame(BackgroundStyle style) {
        frameView.frameBitmap = null;
        frameView.drawItem = style;
        frameView.setVisibility(VISIBLE);
        frameView.postInvalidate();
    }

    public Iterable<DrawTextView> getTextViewList() {
        // A new list on each call, so callers may remove texts while iterating it; children of
        // other types are skipped.
        List<DrawTextView> list = new ArrayList<>();
        for (int i = 0; i < textLayerView.getChildCount(); i++) {
            if (textLayerView.getChildAt(i) instanceof DrawTextView) list.add((DrawTextView) textLayerView.getChildAt(i));
        }
        return list;
    }

    public DrawTextView getCurrentTextView() {
        return currentTextView;
    }

    public void setCurrentTextView(DrawTextView textView) {
        currentTextView = textView;
    }

    public void removeText(DrawTextView textView) {
        textLayerView.removeView(textView);
        // Clears the current text only if it was the one removed.
        if (currentTextView == textView) currentTextView = null;
    }

    public void setCurrentTextSelect(boolean select) {
        if (currentTextView != null) currentTextView.setEditSelected(select);
    }

    public void setEffectType(int type) {
        mosaicView.effectType = type;
    }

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

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
        // The same rule as showCrop, so gestures are enabled only in crop mode.
        cropImageView.setEnabled(enable && overlayView.getVisibility() == VISIBLE);
    }

    /**
     * Writes a bitmap to a new temp file (PNG unless a format is set) and returns its path, or null.
     */
    public String saveBitmap(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) return null;
        // Each call gets a new temp path.
        String path = StoragePaths.getNewTempPicturePath();
        try {
            FileOutputStream out = new FileOutputStream(path);
            // Quality is 100, which PNG ignores.
            bitmap.compress(compressFormat != null ? compressFormat : Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Recycled only after a successful write; on failure the bitmap is left as it is for the
        // caller.
        if (recycle) bitmap.recycle();
        return path;
    }

    /**
     * Draws frame, stickers and texts into a copy of the shown photo and saves it in the background;
     * the listener hears of the saved path. A width and height of 0 keep the photo's size.
     */
    public void saveImage(boolean withLayers, int width, int height) {
        if (showBitmap == null) return;
        // A mutable ARGB_8888 copy, so drawing leaves the shown bitmap untouched and getPixels /
        // setPixels work on 32-bit ints.
        Bitmap result = showBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Layers go in at the bitmap's full resolution, before any scaling.
        if (withLayers) drawLayers(result);
        // Scales only when both sizes are positive; otherwise the copy keeps the photo's size.
        if (width > 0 && height > 0) result = Bitmap.createScaledBitmap(result, width, height, true);
        // The subscriber runs on an io thread, and the consumer receives its result on the main
        // thread.
        new ObservableCreate<>(new BitmapSaveSubscriber(this, result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveResultConsumer(this));
    }

    // Layer pixels are blended on the CPU; texts and drawn frames go through a canvas
    private void drawLayers(Bitmap result) {
        int w = result.getWidth(), h = result.getHeight();
        RectF area = getImageArea();
        // Bitmap pixels per view pixel: a 4000-wide bitmap shown 1080 wide gives about 3.70.
        float scale = area.width() > 0 ? w / area.width() : 1f;
        int[] px = new int[w * h];
        result.getPixels(px, 0, w, 0, 0, w, h);
        // A bitmap frame is stretched over the whole result, whatever its aspect ratio.
        if (frameView.getVisibility() == VISIBLE && frameView.frameBitmap != null) {
            Matrix m = new Matrix();
            m.setScale((float) w / frameView.frameBitmap.getWidth(), (float) h / frameView.frameBitmap.getHeight());
            blend(px, w, h, frameView.frameBitmap, m, 255);
        }
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (!(stickerLayout.getChildAt(i) instanceof StickerView)) continue;
            StickerView sticker = (StickerView) stickerLayout.getChildAt(i);
            Matrix m = new Matrix(sticker.getBitmapMatrix());
            // Moves the sticker from its own coordinates to the image area's top-left, then scales
            // into bitmap pixels; postScale scales that translation too.
            m.postTranslate(stickerLayout.getLeft() + sticker.getLeft() - area.left, stickerLayout.getTop() + sticker.getTop() - area.top);
            m.postScale(scale, scale);
            // Alpha progress 0..100 becomes 0..255, so 60 gives 153.
            blend(px, w, h, sticker.getmBitmap(), m, sticker.getAlphaProgress() * 255 / 100);
        }
        // The blended pixels must be in the bitmap before the canvas below draws on it.
        result.setPixels(px, 0, w, 0, 0, w, h);
        Canvas canvas = new Canvas(result);
        // The scale comes first, so the translate below is in view pixels. The text container's
        // offset also serves the drawn frame, since both containers get the same layout params.
        canvas.scale(scale, scale);
        canvas.translate(textLayerView.getLeft() - area.left, textLayerView.getTop() - area.top);
        // A drawn frame lies over the stickers, while a bitmap frame lies under them.
        if (frameView.getVisibility() == VISIBLE && frameView.drawItem != null) frameView.draw(canvas);
        for (DrawTextView textView : getTextViewList()) {
            canvas.save();
            canvas.translate(textView.getLeft(), textView.getTop());
            // The text alone, without the selection frame and handles
            textView.getTextData().refreshPaint();
            canvas.concat(textView.getTextData().matrix);
            DrawTextView.drawTextData(canvas, textView.getTextData());
            canvas.restore();
        }
    }

    // Source-over blend of src, placed by matrix m, into the pixels dst
    static void blend(int[] dst, int w, int h, Bitmap src, Matrix m, int alpha) {
        if (src == null || src.isRecycled()) return;
        int sw = src.getWidth(), sh = src.getHeight();
        int[] sp = new int[sw * sh];
        src.getPixels(sp, 0, sw, 0, 0, sw, sh);
        RectF bounds = new RectF(0, 0, sw, sh);
        // The source's destination rectangle, clamped to the pixel array in the loops, limits the
        // work.
        m.mapRect(bounds);
        Matrix inverse = new Matrix();
        // A matrix that can't be inverted, such as a zero scale, leaves dst unchanged.
        if (!m.invert(inverse)) return;
        float[] pt = new float[2];
        for (int y = Math.max(0, (int) bounds.top); y < Math.min(h, (int) Math.ceil(bounds.bottom)); y++) {
            for (int x = Math.max(0, (int) bounds.left); x < Math.min(w, (int) Math.ceil(bounds.right)); x++) {
                // Each destination pixel centre is mapped back into the source and read
                // nearest-neighbour by truncation.
                pt[0] = x + 0.5f;
                pt[1] = y + 0.5f;
                inverse.mapPoints(pt);
                int sx = (int) pt[0], sy = (int) pt[1];
                if (sx < 0 || sy < 0 || sx >= sw || sy >= sh) continue;
                int s = sp[sy * sw + sx];
                // Source alpha times layer alpha: a source alpha of 200 with alpha 153 gives 120,
                // and a result of 0 skips the pixel.
                int a = (s >>> 24) * alpha / 255;
                if (a == 0) continue;
                int d = dst[y * w + x];
                // Colours are mixed as the non-premultiplied values getPixels returns; red 255
                // over red 0 at a = 120 gives 120.
                int r = (((s >> 16) & 0xff) * a + ((d >> 16) & 0xff) * (255 - a)) / 255;
                int g = (((s >> 8) & 0xff) * a + ((d >> 8) & 0xff) * (255 - a)) / 255;
                int b = ((s & 0xff) * a + (d & 0xff) * (255 - a)) / 255;
                // For the result alpha, a = 120 over an opaque pixel gives 120 + 255 * 135 / 255 =
                // 255.
                int da = a + (d >>> 24) * (255 - a) / 255;
                dst[y * w + x] = (da << 24) | (r << 16) | (g << 8) | b;
            }
        }
    }

    /**
     * Result of a save: the saved path, and whether it is a public content uri.
     */
    public class SaveResult {
        public String path;
        public boolean savedInPublic;
    }

    /**
     * Told of the editor's save, crop and mosaic results.
     */
    public interface EditorListener {
        void closeLoading();

        void onSaveSuccess(String path, boolean savedInPublic);

        void onCropSuccess(Uri uri);

        void onCropFail(Throwable t);

        void onHaveMosaicUndo(boolean hasUndo);
    }
}
