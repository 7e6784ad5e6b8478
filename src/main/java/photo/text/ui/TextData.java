package photo.text.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.util.AppUtils;
import photo.collage.editor.model.FontItem;

/**
 * One text layer: the string, the Paint it is drawn with and its style. The text is laid out in
 * its own coordinates with the baseline starting at (x, y); matrix places it on the picture.
 * Every saver draws, in this order: the box around the text (bgColor or bgGradient, corner
 * bgCorner), the box border (borderColor and/or gradientBorderData, width borderSize), the glyph
 * outline (strokeColor, strokeSize, alpha textAlpha) and the text with paint. Shadow, font,
 * format, gradient fill and image fill live on the paint.
 */
public class TextData {
    public Context context;
    public String text;
    public Paint paint;
    public Matrix matrix = new Matrix();
    public float x;
    public float y;

    public int textAlpha = 255;
    // Fill of the glyphs: a gradient wins over an image
    public GradientData gradient;
    public Bitmap textBitmap;

    public int shadowColor = 0;
    public float shadowRadius = 0F;

    // Glyph outline
    public int strokeColor = 0;
    public float strokeSize = 5F;

    // Box behind the text
    public int bgColor = 0;
    public GradientData bgGradient;
    public float bgHorizontalPadding = 20F;
    public float bgVerticalPadding = 20F;
    public float bgCorner = 0F;

    // Box border
    public int borderColor = 0;
    public GradientData gradientBorderData;
    public float borderSize = 5F;

    public TextData(Context context, String text) {
        this.context = context;
        this.text = text;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextSize(AppUtils.dpToPx(30));
        // The baseline sits one text height down, so the text starts at (0, 0)
        this.y = getTextBoundText().height();
    }

    // Bounds of the text as drawn with paint, relative to its baseline start
    public Rect getTextBoundText() {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public void setTextSize(int size) {
        paint.setTextSize(AppUtils.dpToPx(size));
        refreshPaint();
    }

    public void setTextFont(FontItem fontItem) {
        paint.setTypeface(FontLoader.get(context, fontItem));
    }

    // Fills the glyphs with the bitmap tiled; null removes the image fill
    public void setTextBitmap(Bitmap bitmap) {
        textBitmap = bitmap;
        if (bitmap != null) {
            gradient = null;
        }
        refreshPaint();
    }

    public void setFormatRegular() {
        paint.setFlags(paint.getFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
        paint.setTextSkewX(0F);
        paint.setUnderlineText(false);
        paint.setStrikeThruText(false);
    }

    // Fake bold, the same flag the savers read to widen the outline
    public void setFormatBold() {
        paint.setFlags(paint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    public void setFormatItalic() {
        paint.setTextSkewX(-0.25F);
    }

    public void setFormatUnderline() {
        paint.setUnderlineText(true);
    }

    public void setFormatDeleteline() {
        paint.setStrikeThruText(true);
    }

    /**
     * Puts the text alpha and the fill shader on the paint: the gradient spread over the text
     * bounds, else the image, else none. Called whenever the data is handed to its view.
     */
    public void refreshPaint() {
        paint.setAlpha(textAlpha);
        if (gradient != null && gradient.type != 0) {
            Rect bound = getTextBoundText();
            gradient.setRectDrawInfo(x, y - bound.height(), Math.max(bound.width(), 1), Math.max(bound.height(), 1));
            paint.setShader(gradient.getDrawGradientShader());
        } else if (textBitmap != null) {
            paint.setShader(new BitmapShader(textBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setShader(null);
        }
    }
}
