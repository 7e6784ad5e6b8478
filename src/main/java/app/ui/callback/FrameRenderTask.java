/*
 * Renders the frame editor's current state into a new full-resolution bitmap and passes it on to
 * be saved. Content placed in view coordinates is mapped up to the frame bitmap's pixel size. It
 * is drawn in a fixed order: the clipped background colour, the optional background image, the
 * frame bitmap, then each sticker and text item in list order, so later items cover earlier ones.
 * The finished bitmap goes to FrameBitmapSource on an RxJava io thread, and FrameSaveObserver
 * reports back on the main thread through a FrameSaveCallback bound to the same activity.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;

import java.util.List;

import app.model.CollageItem;
import app.util.AppUtils;
import app.main.core.tools.save.FrameBitmapSource;
import app.main.core.tools.save.FrameSaveObserver;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import app.common.AnimationUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class FrameRenderTask implements Runnable {
    public final FrameEditActivity activity;

    public FrameRenderTask(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        FrameEditActivity activity = this.activity;
        FrameEditView fevFramePhoto = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
        FrameSaveCallback callback = new FrameSaveCallback(activity);
        int frameWidth = fevFramePhoto.frame.getFrameBitmap().getWidth();
        int frameHeight = fevFramePhoto.frame.getFrameBitmap().getHeight();
        // The output takes the frame bitmap's pixel size rather than the on-screen size, so the
        // saved image keeps the frame's resolution.
        Bitmap saveBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(saveBitmap);
        Paint newBitmapPaint = AnimationUtil.filterPaint(true, true);
        float saveWidth = (float) frameWidth;
        float saveHeight = (float) frameHeight;
        // The layer spans (-w, -h) to (w, h).
        int saveLayer = canvas.saveLayer((float) (-frameWidth), (float) (-frameHeight), saveWidth, saveHeight, null, Canvas.ALL_SAVE_FLAG);
        // Ratio between the view size and the frame bitmap size
        float scaleX = ((float) fevFramePhoto.viewWidth) / saveWidth;
        // Example: a frame 1080 px wide shown 540 px wide gives scaleX 0.5. Its inverse scales by
        // 2, so a point at view x 100 lands at bitmap x 200. X and Y are scaled separately, so a
        // view of a different aspect ratio is stretched to fill the bitmap.
        float scaleY = ((float) fevFramePhoto.viewHeight) / saveHeight;
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.preScale(scaleX, scaleY);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        Path path = new Path();
        // The clip rectangle is in view coordinates. It is applied after the offset translate, so
        // it moves together with the background.
        path.addRect(fevFramePhoto.background.getRectClip(), Path.Direction.CW);
        if (fevFramePhoto.background.getBgBitmap() != null) {
            canvas.setMatrix(inverse);
            // Shifts all following background drawing by minus the view's offset before the clip
            // and fill are applied.
            canvas.translate(-fevFramePhoto.offsetX, -fevFramePhoto.offsetY);
            canvas.clipPath(path);
            canvas.drawRect(fevFramePhoto.background.getRectClip(), fevFramePhoto.background.getBgPaint());
            // The background image is drawn over the colour fill inside the same clip, shifted by
            // its padding and placed by its own matrix.
            canvas.translate(fevFramePhoto.background.getBitmapPaddingLeft(), fevFramePhoto.background.getBitmapPaddingTop());
            canvas.drawBitmap(fevFramePhoto.background.getBgBitmap(), fevFramePhoto.background.getBgBitmapMatrix(), newBitmapPaint);
            // Restoring to the layer's save count drops the matrix, translate and clip, so the
            // frame bitmap below is drawn with no transform.
            canvas.restoreToCount(saveLayer);
        } else {
            canvas.setMatrix(inverse);
            canvas.translate(-fevFramePhoto.offsetX, -fevFramePhoto.offsetY);
            canvas.clipPath(path);
            canvas.drawRect(fevFramePhoto.background.getRectClip(), fevFramePhoto.background.getBgPaint());
            canvas.restoreToCount(saveLayer);
        }
        if (fevFramePhoto.frame.getFrameBitmap() != null) {
            // Drawn at the origin with no scaling, the frame covers the whole output because the
            // bitmap was sized to it; it sits over the background.
            canvas.drawBitmap(fevFramePhoto.frame.getFrameBitmap(), 0.0f, 0.0f, newBitmapPaint);
        }
        List<CollageItem> stickers = fevFramePhoto.stickers;
        if (stickers != null && stickers.size() > 0) {
            // Text uses one uniform factor in both axes, output width over view width. For
            // example, 1080 over 540 gives 2.
            float textScale = saveWidth / fevFramePhoto.viewWidth;
            for (CollageItem item : fevFramePhoto.stickers) {
                int type = item.type;
                // Type 1 items draw their sticker bitmap and type 2 items draw text; items of any
                // other type are skipped.
                if (type == 1) {
                    canvas.setMatrix(inverse);
                    // The sticker's own matrix places it in view coordinates, and inverse maps
                    // that up to bitmap pixels.
                    canvas.drawBitmap(item.sticker.getmBitmap(), item.sticker.getBitmapMatrix(), item.sticker.getDrawPaint());
                    canvas.restoreToCount(saveLayer);
                } else if (type == 2) {
                    TextData textData = item.textData;
                    // A text item without text data draws nothing, and the loop moves on to the
                    // next item.
                    if (textData == null) {
                        continue;
                    }
                    Matrix textMatrix = new Matrix();
                    textMatrix.set(textData.matrix);
                    // postScale applies the view-to-bitmap factor after the text's own transform.
                    // The x, y and padding values below therefore stay in the text's local units.
                    textMatrix.postScale(textScale, textScale);
                    canvas.setMatrix(textMatrix);
                    // Bounds of the text background box
                    float left = textData.x - textData.bgHorizontalPadding + 10.0f;
                    float top = textData.y - textData.getTextBoundText().height() - textData.bgVerticalPadding + 10.0f;
                    float textRight = textData.x + textData.getTextBoundText().width();
                    float right = AnimationUtil.computeRight(textData.bgHorizontalPadding, 1.1f, textRight, 10.0f);
                    // The box is the text bounds widened by the paddings and pulled in by 10 on
                    // each side; the right edge comes from AnimationUtil.computeRight. Example: x
                    // 50 with horizontal padding 20 gives left 40, and y 200 with vertical padding
                    // 15 gives bottom 205.
                    float bottom = textData.y + textData.bgVerticalPadding - 10.0f;
                    Paint bgPaint = null;
                    // A zero background colour means no solid fill, so bgPaint stays null unless a
                    // colour or a gradient is set.
                    if (textData.bgColor != 0) {
                        bgPaint = new Paint();
                        bgPaint.setColor(textData.bgColor);
                        bgPaint.setAntiAlias(true);
                    }
                    GradientData bgGradient = textData.bgGradient;
                    // A gradient of any non-zero type replaces the solid paint, and its shader is
                    // sized to the box before it is used.
                    if (bgGradient != null && bgGradient.type != 0) {
                        bgPaint = AnimationUtil.newPaint(true);
                        textData.bgGradient.setRectDrawInfo(left, top, (int) (right - left), (int) (bottom - top));
                        bgPaint.setShader(textData.bgGradient.getDrawGradientShader());
                    }
                    if (bgPaint != null) {
                        // A corner radius of 0 draws a square box; any other value rounds all four
                        // corners by that radius. The border branches below follow the same rule.
                        if (textData.bgCorner == 0.0f) {
                            canvas.drawRect(left, top, right, bottom, bgPaint);
                        } else {
                            RectF rect = new RectF(left, top, right, bottom);
                            float cornerRadius = textData.bgCorner;
                            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
                        }
                    }
                    int strokeColor = textData.borderColor;
                    Paint strokePaint = AnimationUtil.newPaint(true);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    // A solid border is drawn only for a non-zero border colour. strokePaint is
                    // built either way because the gradient border below reuses it.
                    if (strokeColor != 0) {
                        strokePaint.setColor(strokeColor);
                        strokePaint.setStrokeWidth(textData.borderSize);
                        if (textData.bgCorner == 0.0f) {
                            canvas.drawRect(left, top, right, bottom, strokePaint);
                        } else {
                            RectF rect = new RectF(left, top, right, bottom);
                            float cornerRadius = textData.bgCorner;
                            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
                        }
                    }
                    GradientData strokeGradient = textData.gradientBorderData;
                    // A gradient border is drawn in addition to any solid border, using the same
                    // paint with its shader added.
                    if (strokeGradient != null && strokeGradient.type != 0) {
                        strokeGradient.setRectDrawInfo(left, top, (int) (right - left), (int) (bottom - top));
                        strokePaint.setShader(textData.gradientBorderData.getDrawGradientShader());
                        strokePaint.setStrokeWidth(textData.borderSize);
                        if (textData.bgCorner == 0.0f) {
                            canvas.drawRect(left, top, right, bottom, strokePaint);
                        } else {
                            RectF rect = new RectF(left, top, right, bottom);
                            float cornerRadius = textData.bgCorner;
                            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
                        }
                    }
                    // The outline paint copies the text paint's size, typeface, flags and alpha,
                    // and uses fill-and-stroke. It is drawn before the text so the text fill sits
                    // inside the outline.
                    if (textData.strokeColor != 0) {
                        Paint shadowPaint = new Paint();
                        shadowPaint.setTextSize(textData.paint.getTextSize());
                        shadowPaint.setTypeface(textData.paint.getTypeface());
                        shadowPaint.setFlags(textData.paint.getFlags());
                        shadowPaint.setAlpha(textData.paint.getAlpha());
                        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        AnimationUtil.applyOutline(shadowPaint, textData.strokeColor, true, true);
                        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
                        // Only the first of skew, underline and strike-through that is set is
                        // copied, checked in that order.
                        if (textData.paint.getTextSkewX() != 0.0f) {
                            shadowPaint.setTextSkewX(textData.paint.getTextSkewX());
                        } else if (textData.paint.isUnderlineText()) {
                            shadowPaint.setUnderlineText(true);
                        } else if (textData.paint.isStrikeThruText()) {
                            shadowPaint.setStrikeThruText(true);
                        }
                        // textAlpha replaces the alpha copied from the text paint above.
                        shadowPaint.setAlpha(textData.textAlpha);
                        if (textData.paint.isFakeBoldText()) {
                            // Fake-bold text gets 1 dp more outline width than the paint's stroke
                            // width plus strokeSize.
                            shadowPaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeSize + AppUtils.dpToPx(1));
                        } else {
                            shadowPaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeSize);
                        }
                        canvas.drawText(textData.text, textData.x, textData.y, shadowPaint);
                    }
                    canvas.drawText(textData.text, textData.x, textData.y, textData.paint);
                }
            }
        }
        canvas.restoreToCount(saveLayer);
        if (saveBitmap == null) {
            callback.onSaveFail(501, "");
        } else {
            // The source runs on an io thread, and the observer, which holds the callback, is
            // notified on the main thread, where the callback changes views.
            FrameBitmapSource source = new FrameBitmapSource(fevFramePhoto, saveBitmap);
            new ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FrameSaveObserver(fevFramePhoto, callback));
        }
    }
}
