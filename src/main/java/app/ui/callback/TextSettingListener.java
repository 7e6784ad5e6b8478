/*
 * Applies text-panel edits to the text view currently selected in MirrorPhotoActivity's
 * MirrorView. Every change handler looks up mirrorView and its current DrawTextView, and does
 * nothing if either is null. Otherwise it changes the view's TextData, writes it back with
 * setTextData and calls postInvalidate to schedule a redraw. Only the two border-colour handlers
 * also call updateTextPanel, and they call it even when no text view is selected. onAddTextFont
 * does not edit text; it opens the shop.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;

import photo.collage.editor.model.FontItem;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;

public final class TextSettingListener implements TextSettingLayout.TextSettingListener {
    /**
     * The handlers read the activity's mirrorView on every call, so a view that is set or replaced
     * later is picked up.
     */
    public final MirrorPhotoActivity activity;

    public TextSettingListener(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens ShopActivity through startTypeResult, passing 603 and the activity's shopTypeCode;
     * this listener neither waits for nor reads the outcome.
     */
    @Override
    public void onAddTextFont() {
        MirrorPhotoActivity mirrorPhotoActivity = this.activity;
        ShopActivity.startTypeResult(mirrorPhotoActivity, 603, mirrorPhotoActivity.shopTypeCode);
    }

    /**
     * Sets a solid background colour and leaves any bgGradient already stored in place.
     */
    @Override
    public void onChangeBgColor(int i) {
        DrawTextView currentTextView;
        // A missing mirrorView and a missing selection end the same way: the edit is dropped.
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            // The current view is fetched at each call, so edits always go to whichever text is
            // selected at that moment.
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            // The TextData is fetched from the view each time, so each edit builds on whatever the
            // view currently holds.
            TextData textData = drawTextView.getTextData();
            textData.bgColor = i;
            // setTextData comes before postInvalidate, so the scheduled redraw sees the new
            // values.
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Stores the background corner value as given, with no range check.
     */
    @Override
    public void onChangeBgCorner(float f) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.bgCorner = f;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Switches the background to a gradient; the opposite handler, onChangeBgColor, does not clear
     * bgGradient.
     */
    @Override
    public void onChangeBgGradient(GradientData gradientData) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            // Clearing bgColor first leaves only the gradient set for the background.
            textData.bgColor = 0;
            textData.bgGradient = gradientData;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Horizontal and vertical background padding go into separate fields through two handlers that
     * are otherwise the same.
     */
    @Override
    public void onChangeBgHorizontalPadding(float f) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.bgHorizontalPadding = f;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Follows the same flow as the horizontal handler, storing the value as given with no range
     * check.
     */
    @Override
    public void onChangeBgVerticalPadding(float f) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.bgVerticalPadding = f;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * A solid border colour clears gradientBorderData, and the gradient handler zeroes
     * borderColor, so each of these two handlers clears the other's field.
     */
    @Override
    public void onChangeBorderColor(int i) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.borderColor = i;
            textData.gradientBorderData = null;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
        // This call sits outside the null check, so the panel is updated even when no text view is
        // selected.
        this.activity.updateTextPanel();
    }

    /**
     * Mirrors onChangeBorderColor: borderColor becomes 0 and the gradient is stored.
     */
    @Override
    public void onChangeBorderGradient(GradientData gradientData) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.borderColor = 0;
            textData.gradientBorderData = gradientData;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
        this.activity.updateTextPanel();
    }

    /**
     * Stores the border size without touching the border colour or gradient.
     */
    @Override
    public void onChangeBorderSize(float f) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.borderSize = f;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * The text colour lives on TextData's paint rather than in a field, and onChangeGradient
     * leaves it unchanged.
     */
    @Override
    public void onChangeColor(int i) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            // Paint.setColor also sets alpha. Example: 0xFFFF0000 gives opaque red and replaces
            // any alpha set earlier through onChangeTextAlpha.
            textData.paint.setColor(i);
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Switching the font is left to TextData.setTextFont; this handler only writes the data back
     * and redraws.
     */
    @Override
    public void onChangeFont(FontItem fontItem) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setTextFont(fontItem);
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Stores the text gradient without changing the paint colour or the text bitmap.
     */
    @Override
    public void onChangeGradient(GradientData gradientData) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.gradient = gradientData;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Passes the bitmap to TextData.setTextBitmap without a null check.
     */
    @Override
    public void onChangePaintBitmap(Bitmap bitmap) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setTextBitmap(bitmap);
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * The shadow colour is kept in shadowColor and also applied to the paint with the stored
     * radius and zero offsets, so the shadow sits centred under the glyphs.
     */
    @Override
    public void onChangeShadowColor(int i) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.shadowColor = i;
            // Uses the incoming colour directly rather than reading it back from textData.
            textData.paint.setShadowLayer(textData.shadowRadius, 0.0f, 0.0f, i);
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Rebuilds the shadow layer with the stored shadowColor, so both shadow handlers keep the
     * paint and the fields in step. Example: a radius of 0 removes the paint's shadow layer while
     * shadowColor stays stored.
     */
    @Override
    public void onChangeShadowRadius(float f) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.shadowRadius = f;
            textData.paint.setShadowLayer(f, 0.0f, 0.0f, textData.shadowColor);
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Stroke colour and size are only stored in TextData fields, unlike the shadow settings, which
     * are also pushed to the paint.
     */
    @Override
    public void onChangeStrokeColor(int i) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.strokeColor = i;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Stores the stroke size exactly as received, with no clamping.
     */
    @Override
    public void onChangeStrokeSize(float f) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.strokeSize = f;
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Paint alpha runs from 0 to 255. Example: 128 draws the text at about half opacity.
     */
    @Override
    public void onChangeTextAlpha(int i) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.textAlpha = i;
            Paint paint = textData.paint;
            // The null check guards only the paint; textAlpha has already been stored either way.
            if (paint != null) {
                paint.setAlpha(i);
            }
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * The size goes through TextData.setTextSize, which takes an int here.
     */
    @Override
    public void onChangeTextSize(int i) {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setTextSize(i);
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * The five format handlers differ only in which TextData setter they call, and how formats
     * combine is decided inside TextData.
     */
    @Override
    public void onTextFormatBold() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setFormatBold();
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * Calls setFormatDeleteline, then writes the data back and redraws like every other handler
     * here.
     */
    @Override
    public void onTextFormatDeleteLine() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setFormatDeleteline();
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * This listener keeps no format state; each call goes straight to TextData.
     */
    @Override
    public void onTextFormatItalic() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setFormatItalic();
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * setFormatRegular is called the same way as the other formats, and any reset it does happens
     * inside TextData.
     */
    @Override
    public void onTextFormatRegular() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setFormatRegular();
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }

    /**
     * The last format handler follows the same order: look up the view, call the setter, write the
     * data back and redraw.
     */
    @Override
    public void onTextFormatUnderline() {
        DrawTextView currentTextView;
        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            currentTextView = mirrorView.getCurrentTextView();
        } else {
            currentTextView = null;
        }
        DrawTextView drawTextView = currentTextView;
        if (drawTextView != null) {
            TextData textData = drawTextView.getTextData();
            textData.setFormatUnderline();
            drawTextView.setTextData(textData);
            drawTextView.postInvalidate();
        }
    }
}
