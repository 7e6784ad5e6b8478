/*
 * Renders a repeating watermark across the whole view and lets callers restyle it through setters.
 * Most setters store their value, update the shared text or icon Paint when the value affects
 * drawing, and call postInvalidate so that onDraw repaints with the new state. onDraw sizes one
 * cell from the first text line and the scaled icon, then rotates the canvas about the view
 * centre. It then walks the grid row by row and places the icon relative to the text according to
 * layoutStyle. A touch-down is reported to an optional listener.
 */
package com.lormevik.photocollage.module.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lormevik.photocollage.R;

import app.util.AppUtils;
import app.util.ResourceUtils;

/**
 * Draws a tiled watermark over the whole view: a grid of `lines` rows by `columns` cells, each
 * holding contentWatermark1 (contentWatermark2 below it) and optionally the icon, all rotated by
 * angleDegree about the view centre.
 */
public class AntiCounterfeitView extends View {
    /**
     * Used both as the Paint text size and as the height of one text line in the layout. The
     * second line sits textSize below the first, and a row is never shorter than textSize.
     */
    public float textSize = 50;
    public int columnSpace = AppUtils.dpToPx(40);//每列的间隔
    public int lineSpace = AppUtils.dpToPx(60);//每行的行间距

    /**
     * Gap in pixels between icon and text, applied on whichever side layoutStyle puts the icon.
     */
    public int imageTextPadding = 10;//图片和text的间隔
    /**
     * Chooses where onDraw puts the icon: 1 above the text, 3 below it, 2 to its left, 4 to its
     * right. Styles 1 and 3 make a cell as wide as the wider of text and icon; any other value
     * makes it as wide as both together.
     */
    public int layoutStyle = 1;


    /**
     * -1 means no alpha chosen yet. setTextColor reapplies this value only when it is above -1,
     * because Paint.setColor replaces the alpha with the colour's own.
     */
    public int textAlpha = -1;//水印文字透明度
    /**
     * Degrees of rotation about the view centre. On Android's y-down canvas a negative angle turns
     * the pattern counter-clockwise.
     */
    public int angleDegree = -45;//文字旋转角度
    public TouchDownListener watermarkListener;
    /**
     * Multiplier on the icon's pixel size, used both for drawing and for measuring the cell.
     */
    public float iconScaleTimes = 1f;
    /**
     * The view owns this bitmap: setIconBitmap recycles the previous one when a different bitmap
     * replaces it.
     */
    public Bitmap iconBitmap;
    public Paint iconPaint;
    public String contentWatermark1;

    public String contentWatermark2;
    /**
     * -1 means unset; setIconColor reapplies it only when above -1.
     */
    public int iconAlpha = -1;
    /**
     * Evaluated during field initialisation, before the constructor body, so initTextPaint already
     * sees this colour.
     */
    public int textColor = ResourceUtils.getColor(R.color.white);
    /**
     * 0 means no tint. setIconBitmap drops any tint and resets this to 0.
     */
    public int iconColor = 0;

    public Paint textPaint;
    public Typeface typeface;
    /**
     * Grid size in cells. setColumns and setLines do not invalidate, so a new count shows only on
     * the next redraw.
     */
    public int columns = 10;
    public int lines = 20;

    /**
     * Builds both paints up front so that onDraw and the setters can use them. The setters still
     * rebuild a paint if it is null.
     */
    public AntiCounterfeitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextPaint();
        initIconPaint();

    }

    public final void initIconPaint() {
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
    }

    /**
     * Copies only the current textColor and textSize into a new Paint. A rebuilt paint lacks alpha
     * and typeface until their setters run again.
     */
    public final void initTextPaint() {
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(textSize);
    }

    public int getAngleDegree() {
        return angleDegree;
    }

    public int getColumnSpace() {
        return columnSpace;
    }

    public int getColumns() {
        return columns;
    }

    public String getContentWatermark1() {
        return contentWatermark1;
    }

    public String getContentWatermark2() {
        return contentWatermark2;
    }

    public int getIconAlpha() {
        return iconAlpha;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public int getIconColor() {
        return iconColor;
    }

    public float getIconScaleTimes() {
        return iconScaleTimes;
    }

    public int getImageTextPadding() {
        return imageTextPadding;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public int getLines() {
        return lines;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Cell width comes from contentWatermark1 alone; contentWatermark2 is never measured.
     */
    @Override
    public void onDraw(Canvas canvas) {

        float textLength = 0;
        if (!TextUtils.isEmpty(contentWatermark1)) {
            textLength = textPaint.measureText(contentWatermark1);
        }

        int bitmapWidth = 0;
        int bitmapHeight = 0;
        float columnHorizontalNumber = 0;
        if (iconBitmap != null) {
            bitmapWidth = (int) (iconBitmap.getWidth() * iconScaleTimes);
            bitmapHeight = (int) (iconBitmap.getHeight() * iconScaleTimes);
            // Example: text 200 px wide with a 100 × 80 icon at scale 1 gives a cell 200 wide in
            // styles 1 and 3, and 300 wide in the others.
            if (layoutStyle == 1 || layoutStyle==3) {
                columnHorizontalNumber = textLength < bitmapWidth ? bitmapWidth : textLength;
            } else {
                columnHorizontalNumber = bitmapWidth + textLength;
            }
        } else {
            columnHorizontalNumber = textLength;
        }
        // Distance between cell origins along a row: the cell width plus the column gap.
        float columnSpaceDistance = columnHorizontalNumber + columnSpace;
        // The row step uses the taller of the icon and one text line. With textSize 50, an 80 px
        // icon and a lineSpace of 60 px, rows are 140 apart.
        float lineSpaceDistance = bitmapHeight > textSize ? bitmapHeight + lineSpace : textSize + lineSpace;


        Matrix matrix = new Matrix();
        // setMatrix replaces the canvas's existing matrix rather than adding to it. Every draw
        // below is therefore given in an unrotated frame, which is then rotated by angleDegree
        // about the view centre.
        matrix.postRotate(angleDegree, getWidth() / 2, getHeight() / 2);
        canvas.setMatrix(matrix);
        // each row starts left of the view so the rotated pattern also covers the corners
        int offsetX = -500;
        int offsetY = 0;

        Matrix iconMatrix = null;
        // offsetX and offsetY mark the left end of the current cell's text baseline. Each row
        // restarts at -500 and moves down by one row step.
        for (int i = 0; i < lines; i++) {
            offsetX = -500;
            for (int j = 0; j < columns; j++) {
                // The icon is drawn before the text, so text stays on top wherever the two
                // overlap.
                if (iconBitmap != null) {
                    // One Matrix is reused for every cell; reset clears the previous cell's
                    // translation before the new scale and offset are applied.
                    if (iconMatrix==null){
                        iconMatrix=new Matrix();
                    }else {
                        iconMatrix.reset();
                    }
                    // Scaling comes first and translation after, so the offsets below are plain
                    // canvas pixels and are not themselves scaled.
                    iconMatrix.preScale(iconScaleTimes, iconScaleTimes);
                    // Style 1 centres the icon across the cell and ends it imageTextPadding above
                    // a text band that is textSize high and ends at the baseline.
                    if (layoutStyle == 1) {
                        iconMatrix.postTranslate(offsetX + (columnHorizontalNumber - bitmapWidth) / 2f, offsetY - textSize - bitmapHeight - imageTextPadding);
                    } else if (layoutStyle == 3) {
                        // Style 3 centres the icon across the cell and starts it imageTextPadding
                        // below the baseline.
                        iconMatrix.postTranslate(offsetX + (columnHorizontalNumber - bitmapWidth) / 2f, offsetY + imageTextPadding);
                    } else if (layoutStyle == 2) {
                        // Style 2 ends the icon imageTextPadding left of the text and centres it
                        // on the text band. Example: with an 80 px icon and textSize 50, its top
                        // is offsetY - 50 - 15.
                        iconMatrix.postTranslate(offsetX - bitmapWidth - imageTextPadding, offsetY - textSize - (bitmapHeight - textSize) / 2);
                    } else if (layoutStyle == 4) {
                        // Style 4 starts the icon imageTextPadding to the right of the measured
                        // first line.
                        iconMatrix.postTranslate(offsetX + textLength + imageTextPadding, offsetY - textSize - (bitmapHeight - textSize) / 2);
                    }

                    canvas.drawBitmap(iconBitmap, iconMatrix, iconPaint);
                }
                if (!TextUtils.isEmpty(contentWatermark1)) {
                    canvas.drawText(contentWatermark1, offsetX, offsetY, textPaint);
                }
                // The second line goes one text height below the first
                if (!TextUtils.isEmpty(contentWatermark2)) {
                    canvas.drawText(contentWatermark2, offsetX, offsetY + textSize, textPaint);
                }

                // The int cast truncates toward zero at each step, so fractions are lost. With a
                // step of 250.6, the origins go -500, -249, 1.
                offsetX = (int) (offsetX + columnSpaceDistance);
            }
            offsetY = (int) (offsetY + lineSpaceDistance);
        }

    }

    /**
     * Only ACTION_DOWN is reported to watermarkListener; everything else is left to View. For a
     * view that is not clickable, super returns false, so later events of the same gesture are not
     * delivered.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (watermarkListener != null) {
                watermarkListener.onTouchDownEvent();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAngleDegree(int angleDegree) {
        this.angleDegree = angleDegree;

        this.postInvalidate();
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;

        this.postInvalidate();
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setContentWatermark1(String contentWatermark1) {
        this.contentWatermark1 = contentWatermark1;
        this.postInvalidate();
    }

    public void setContentWatermark2(String contentWatermark2) {
        this.contentWatermark2 = contentWatermark2;

        this.postInvalidate();
    }

    public void setFrameRect(Rect frameRect) {

    }

    /**
     * Rebuilds iconPaint if it is null. The stored alpha is what setIconColor restores afterwards.
     */
    public void setIconAlpha(int iconAlpha) {
        this.iconAlpha = iconAlpha;
        if (iconPaint == null) {
            initIconPaint();
        }
        iconPaint.setAlpha(iconAlpha);

        this.postInvalidate();
    }

    /**
     * A different bitmap causes the old one to be recycled, so callers must not draw the old
     * bitmap after replacing it; passing the same instance again keeps it. Any tint is also
     * dropped and iconColor returns to 0.
     */
    public void setIconBitmap(Bitmap iconBitmap) {
        if (this.iconBitmap != null && this.iconBitmap != iconBitmap) {
            this.iconBitmap.recycle();
            this.iconBitmap = null;
        }
        this.iconBitmap = iconBitmap;
        Log.d("Watermark Icon", "Watermark Icon set bitmap");
        if (iconPaint != null) {
            if (iconColor != 0) {
                iconColor = 0;
                iconPaint.setColorFilter(new ColorFilter());
                Log.d("Watermark Icon", "Watermark Icon clean icon color");
            } else {
                Log.d("Watermark Icon", "Watermark Icon iconColor ==  0");
            }
        } else {
            Log.d("Watermark Icon", "Watermark Icon paintIcon null");
        }

        this.postInvalidate();
    }

    /**
     * SRC_IN keeps the icon's alpha shape and fills it with iconColor, so the icon becomes a solid
     * silhouette of that colour. A colour of 0 is later read by setIconBitmap as "no tint".
     */
    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        if (iconPaint == null) {
            initIconPaint();
        }
        iconPaint.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));

        if (iconAlpha > -1) {
            iconPaint.setAlpha(iconAlpha);
        }
        Log.d("Watermark Icon", "Watermark Icon set color " + iconColor);
        this.postInvalidate();
    }

    public void setIconScaleTimes(float iconScaleTimes) {
        this.iconScaleTimes = iconScaleTimes;
        this.postInvalidate();
    }

    public void setImageTextPadding(int imageTextPadding) {
        this.imageTextPadding = imageTextPadding;
        this.postInvalidate();
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
        this.postInvalidate();
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        this.postInvalidate();
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setOnWatermarkListener(TouchDownListener listener) {
        watermarkListener = listener;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        if (textPaint == null) {
            initTextPaint();
        }
        textPaint.setAlpha(textAlpha);
        this.postInvalidate();
    }

    /**
     * setColor also resets alpha from the colour, so a textAlpha chosen earlier is applied again
     * afterwards.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (textPaint == null) {
            initTextPaint();
        }
        textPaint.setColor(textColor);
        if (this.textAlpha > -1) {
            textPaint.setAlpha(textAlpha);
        }
        this.postInvalidate();
    }

    /**
     * Also changes the measured cell width and the row step on the next draw.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        if (textPaint == null) {
            initTextPaint();
        }
        textPaint.setTextSize(textSize);
        this.postInvalidate();
    }

    /**
     * A new typeface changes measureText, and with it the cell width.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (textPaint == null) {
            initTextPaint();
        }
        textPaint.setTypeface(typeface);
        this.postInvalidate();
    }

    public interface TouchDownListener {
        void onTouchDownEvent();
    }
}
