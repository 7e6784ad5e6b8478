/*
 * Composites a collage into the bitmap passed to accept, in layers: a background colour, gradient
 * or image; the current shape group's cells under a scale, zoom and offset matrix; a frame bitmap
 * or asset items; an optional diagonal text watermark; then stickers and styled text items. Every
 * layer reads live fields of the CollageView rather than copies. When a save listener is supplied,
 * the finished bitmap goes to a SaveTask on the io scheduler and the result reaches a
 * SaveResultHandler on the main thread.
 */
package app.collage.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.widget.StickerView;

import app.model.BackgroundStyle;
import app.model.CollageItem;
import app.util.AppUtils;
import app.common.AnimationUtil;
import photo.text.ui.TextData;
import app.util.ResourceUtils;

/**
 * 拼图渲染器
 */
public class CollageRenderer implements io.reactivex.functions.Consumer<Bitmap> {

    public final CollageView view;

    public final int width;
    public final int height;
    /**
     * Ratio from view coordinates to output pixels; each matrix below starts with it.
     */
    public final float scale;
    public final String text;
    public final CollageView.OnSaveListener saveCallback;

    public CollageRenderer(CollageView view, int width, int height, float scale, String text, CollageView.OnSaveListener saveCallback) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.text = text;
        this.saveCallback = saveCallback;
    }

    @Override
    public void accept(Bitmap bitmap) throws Exception {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = null;
        RectF layerRectF = null;
        int saveId;
        //Step1: 绘制背景颜色
        ShapeGroup currentGroup = view.shapeGroups.get(view.currentIndex);
        // 背景设置
        int count;
        layerRectF = new RectF(0, 0, width, height);
        // This layer holds the background and the cells; restoring to saveId after the cells also
        // drops the matrix set below, so the frame is drawn in plain output pixels.
        saveId = canvas.saveLayer(layerRectF, null, Canvas.ALL_SAVE_FLAG);
        // renderMode 0 fills with a colour or gradient, renderMode 1 draws the background image
        // when one is present; other values draw neither.
        if (view.renderMode == 0) {
            if (view.gradientData != null) {
                // The gradient is laid out over the full output rectangle before its shader is
                // built, so it spans output pixels.
                view.gradientData.setRectDrawInfo(0, 0, width, height);
                Shader gradientShader = view.gradientData.getDrawGradientShader();
                view.backgroundPaint.setShader(gradientShader);
            }
            canvas.drawRect(0, 0, width, height, view.backgroundPaint);
        }
        //Step2:绘制背景图
        if (view.backgroundBitmap != null && !view.backgroundBitmap.isRecycled() && view.renderMode == 1) {
            RectF dst = new RectF(0, 0, width, height);
            canvas.drawBitmap(view.backgroundBitmap, view.backgroundSrcRect, dst, view.bitmapPaint);
        }
        //Step3:绘制格子
        Matrix mMatrix = new Matrix();
        mMatrix.reset();
        mMatrix.preScale(scale, scale);
        // Net transform shifts by the offset, then scales, then zooms about the output centre:
        // with scale 2, zoom 1 and offsetX 10, view x 20 maps to (20 - 10) * 2 = 20.
        mMatrix.postScale(view.zoom,view.zoom,width / 2.0F,height / 2.0F);
        mMatrix.preTranslate(-view.offsetX, -view.offsetY);
        canvas.setMatrix(mMatrix);
        // mask 绘制
        count = 0;
        // In non-free mode the cells draw as masks into an extra layer whose save count is handed
        // to drawMask; its bounds are in the coordinates of the matrix just set.
        if (!view.freeMode) {
            // free mode draws no mask
            count = canvas.saveLayer(0, 0, width / view.zoom, height / view.zoom, null, Canvas.ALL_SAVE_FLAG);
        }
        for (int i = 0; i < currentGroup.shapes.length; i++) {
            // 绘制 view mask
            boolean isSelected = (i == currentGroup.selectedIndex);
            if (view.freeMode) {
                currentGroup.shapes[i].drawShapeForScrapBook(canvas,false,false);
            }else{
                currentGroup.shapes[i].drawMask(canvas,isSelected,false,count);
            }
        }
        // Pops the mask layer and the background layer together and restores the matrix in effect
        // before the first saveLayer.
        canvas.restoreToCount(saveId);
        //Step4 绘制图片
        if (view.frameBitmap != null && !view.frameBitmap.isRecycled()) {
            layerRectF = new RectF();
            layerRectF.set(0, 0, width, height);
            canvas.drawBitmap(view.frameBitmap, null, layerRectF, view.imagePaint);
        } else if (view.frameDrawItemBean != null && view.frameDrawItemBean.items != null) {
            layerRectF = new RectF();
            layerRectF.set(0, 0, width, height);
            float totalW = layerRectF.width();
            float totalH = layerRectF.height();
            // The layer rectangle starts at the origin, so both gaps are 0 here.
            float gapX = layerRectF.left;
            float gapY = layerRectF.top;
            for (BackgroundStyle.DrawItem item : view.frameDrawItemBean.items) {
                if (TextUtils.isEmpty(item.assetPath)) continue;
                // Only style 4 items are drawn; other styles are skipped.
                if (view.frameDrawItemBean.style == 4) {
                    // A preloaded item bitmap is used when present, otherwise it is loaded from
                    // assets for this draw.
                    Bitmap itemBitmap = item.bitmap != null ? item.bitmap : AppUtils.getBitmapFromAsset(item.assetPath);
                    RectF imageRectF = new RectF();
                    // Ratios are fractions of the output size: xRatio 0.25 and widthRatio 0.5 on a
                    // 1000-pixel width give left 250 and right 750. A non-positive width or height
                    // ratio leaves that edge at RectF's default of 0.
                    imageRectF.left = gapX + (item.xRatio) * totalW;
                    imageRectF.top = gapY + item.yRatio * totalH;
                    if (item.widthRatio > 0)
                        imageRectF.right = imageRectF.left + item.widthRatio * totalW;
                    if (item.heightRatio > 0)
                        imageRectF.bottom = imageRectF.top + item.heightRatio * totalH;
                    canvas.drawBitmap(itemBitmap, null, imageRectF, view.imagePaint);
                }
            }
        }
        //Step9    : 绘制text 水印
        if(!TextUtils.isEmpty(text)){
            // The watermark uses scale and offset but no zoom; post-translating by offset times
            // scale equals shifting by the offset before scaling.
            layerRectF = new RectF(0, 0, width, height);
            saveId = canvas.saveLayer(layerRectF, null, Canvas.ALL_SAVE_FLAG);
            mMatrix = new Matrix();
            mMatrix.reset();
            mMatrix.preScale(scale, scale);
            mMatrix.postTranslate(-view.offsetX * scale, -view.offsetY * scale);
            canvas.setMatrix(mMatrix);

            // Rotating by -45 degrees about the centre tilts the text grid; the rotation is undone
            // before the layer is restored.
            canvas.rotate(-45,width / 2.0F,height / 2.0F);
            paint = new Paint();
            paint.setColor(ResourceUtils.getColor(R.color.color10Black));
            paint.setAntiAlias(true);
            // Text size and spacing are set before the scale is applied, so they grow with scale
            // in the output.
            paint.setTextSize(50);
            int col = AppUtils.dpToPx(30);
            int lineHeight = AppUtils.dpToPx(50);
            float textWidth = paint.measureText(text);
            // Rows start at x -500 and run 20 rows of 10 copies so the tilted grid reaches past
            // the output corners. With textWidth 200 and a 90-pixel gap, x steps -500, -210, 80
            // and so on.
            int xPosition = -500,yPosition = 0;
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < 10; j++) {
                    canvas.drawText(text,xPosition,yPosition,paint);
                    xPosition = (int) (col + textWidth + xPosition);
                }
                xPosition = -500;
                yPosition += lineHeight;
            }
            canvas.rotate(45,width / 2.0F,height / 2.0F);
            canvas.restoreToCount(saveId);
            paint = null;
        }
        //Step10    : 绘制贴图水印
        if (view.items != null && view.items.size() > 0) {
            Matrix itemMatrix = new Matrix();
            paint = null;
            RectF textRectF = null;
            layerRectF = new RectF(0, 0, width, height);
            saveId = canvas.saveLayer(layerRectF, null, Canvas.ALL_SAVE_FLAG);
            // paint is reset after each item so a background paint from one text item never
            // carries into the next.
            for (CollageItem collageItem : view.items) {
                if (collageItem.type == 1) {
                    StickerView stickerView = collageItem.sticker;
                    if (stickerView == null) continue;
                    // Each sticker replaces the canvas matrix with scale and offset, and
                    // drawBitmap then applies the sticker's own matrix on top.
                    mMatrix = new Matrix();
                    mMatrix.reset();
                    mMatrix.preScale(scale, scale);
                    mMatrix.postTranslate(-view.offsetX * scale, -view.offsetY * scale);
                    canvas.setMatrix(mMatrix);
                    canvas.drawBitmap(stickerView.getmBitmap(), stickerView.getBitmapMatrix(), stickerView.getDrawPaint());
                } else if (collageItem.type == 2) {
                    TextData textData = collageItem.textData;
                    if (textData == null) continue;
                    itemMatrix.reset();
                    // Order: the text's own matrix, then the view offset, then the output scale,
                    // the same mapping the stickers get.
                    itemMatrix.set(textData.matrix);
                    itemMatrix.postTranslate(-view.offsetX, -view.offsetY);
                    itemMatrix.postScale(scale, scale);


                    canvas.setMatrix(itemMatrix);
                    // The background box is set around the baseline text bounds, inset by a fixed
                    // 10: with x 100, y 200, horizontal padding 20, vertical padding 15 and text
                    // height 40, left is 90, top 135 and bottom 205.
                    float padding = 10;
                    float left = textData.x - textData.bgHorizontalPadding + padding;
                    float top = textData.y - textData.getTextBoundText().height() - textData.bgVerticalPadding + padding;
                    float right = AnimationUtil.computeRight(textData.bgHorizontalPadding, 1.1f, textData.x + textData.getTextBoundText().width(), padding);
                    float bottom = textData.y + textData.bgVerticalPadding - padding;
                    //绘制背景
                    if (textData.bgColor != Color.TRANSPARENT) {
                        paint = new Paint();
                        paint.setColor(textData.bgColor);
                        paint.setAntiAlias(true);
                    }
                    // A gradient of non-zero type replaces any solid background paint; with
                    // neither, paint stays null and no background is drawn.
                    if (textData.bgGradient != null && textData.bgGradient.type != 0) {
                        paint = AnimationUtil.newPaint(true);
                        int rectWidth = (int) (right - left);
                        int rectHeight = (int) (bottom - top);
                        textData.bgGradient.setRectDrawInfo(left, top, rectWidth, rectHeight);
                        paint.setShader(textData.bgGradient.getDrawGradientShader());
                    }
                    if (paint != null) {
                        // A zero bgCorner draws square corners; any other value is the corner
                        // radius on both axes.
                        if (textData.bgCorner == 0) {
                            canvas.drawRect(left, top, right, bottom, paint);
                        } else {
                            textRectF = new RectF(left, top, right, bottom);
                            canvas.drawRoundRect(textRectF, textData.bgCorner, textData.bgCorner, paint);
                        }
                    }
                    //绘制边框
                    int borderColor = textData.borderColor;
                    Paint borderPaint = AnimationUtil.newPaint(true);
                    borderPaint.setStyle(Paint.Style.STROKE);

                    // A solid border and a gradient border can both be drawn; the gradient pass
                    // reuses the same stroke paint with a shader that overrides its colour.
                    if (borderColor != Color.TRANSPARENT) {
                        borderPaint.setColor(borderColor);
                        borderPaint.setStrokeWidth(textData.borderSize);
                        if (textData.bgCorner == 0) {
                            canvas.drawRect(left, top, right, bottom, borderPaint);
                        } else {
                            textRectF = new RectF(left, top, right, bottom);
                            canvas.drawRoundRect(textRectF, textData.bgCorner, textData.bgCorner, borderPaint);
                        }
                    }
                    if (textData.gradientBorderData != null && textData.gradientBorderData.type != 0) {
                        int rectWidth = (int) (right - left);
                        int rectHeight = (int) (bottom - top);
                        textData.gradientBorderData.setRectDrawInfo(left, top, rectWidth, rectHeight);
                        borderPaint.setShader(textData.gradientBorderData.getDrawGradientShader());
                        borderPaint.setStrokeWidth(textData.borderSize);
                        if (textData.bgCorner == 0) {
                            canvas.drawRect(left, top, right, bottom, borderPaint);
                        } else {
                            textRectF = new RectF(left, top, right, bottom);
                            canvas.drawRoundRect(textRectF, textData.bgCorner, textData.bgCorner, borderPaint);
                        }
                    }
                    //绘制阴影
                    if (textData.strokeColor != Color.TRANSPARENT) {
                        Paint shadowPaint = new Paint();
                        shadowPaint.setTextSize(textData.paint.getTextSize());
                        shadowPaint.setTypeface(textData.paint.getTypeface());
                        shadowPaint.setFlags(textData.paint.getFlags());
                        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                        AnimationUtil.applyOutline(shadowPaint, textData.strokeColor, true, true);
                        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
                        // Only one of skew, underline or strike-through is copied, in that order
                        // of priority.
                        if (textData.paint.getTextSkewX() != 0) {
                            shadowPaint.setTextSkewX(textData.paint.getTextSkewX());
                        } else if (textData.paint.isUnderlineText()) {
                            shadowPaint.setUnderlineText(true);
                        } else if (textData.paint.isStrikeThruText()) {
                            shadowPaint.setStrikeThruText(true);
                        }
                        shadowPaint.setAlpha(textData.textAlpha);
                        // Fake-bold text gets one extra dp of outline: base stroke 0 and
                        // strokeSize 4 give 4, or 4 plus 1 dp when bold.
                        if (textData.paint.isFakeBoldText()) {
                            shadowPaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeSize + AppUtils.dpToPx(1));
                        } else {
                            shadowPaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeSize);
                        }
                        canvas.drawText(textData.text, textData.x, textData.y, shadowPaint);
                    }
                    // The main text is drawn last with the item's own paint, over its background,
                    // border and outline.
                    canvas.drawText(textData.text, textData.x, textData.y, textData.paint);
                }
                paint = null;
            }
            canvas.restoreToCount(saveId);
        }

        //  将合成的图片回传
        if (saveCallback != null) {
            final CollageResultCallback callback = (CollageResultCallback) saveCallback;

            // A null bitmap reports failure code 501 with an empty message instead of saving.
            if (bitmap == null) {
                if(callback.saveCallback !=null){
                    callback.saveCallback.onSaveFail(501,"");
                }
            } else {

                // The save runs on the io scheduler and its outcome is delivered to the handler on
                // the main thread.
                new io.reactivex.internal.operators.observable.ObservableCreate<>(new SaveTask(callback,bitmap))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SaveResultHandler(callback));
            }
        }
    }


}
