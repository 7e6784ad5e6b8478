/*
 * Receives the text setting panel's style changes and applies them to whichever text view is
 * current in the photo view found under photoViewId. The host passes in the activity, that view
 * id, a request code for the font shop and a runnable that refreshes a VIP badge, which only the
 * two border handlers run. The border color and border gradient handlers clear each other's value,
 * and the background gradient handler makes bgColor transparent, but setting a plain background or
 * text color leaves any gradient in place. Text color, shadow and alpha are written onto the paint
 * directly; other values are stored as TextData fields or set through its own methods.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import photo.collage.editor.model.FontItem;

import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.module.text.CurrentTextHolder;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingLayout;

/**
 * Applies each text setting to the text view selected on the photo view (photoViewId) of the frame
 * editor or the image editor. Every handler reads that view's TextData, changes it, writes it back
 * with setTextData, and calls postInvalidate so the redraw is requested from any thread. If no text
 * view is selected, the change is dropped.
 */
public final class TextStyleListener implements TextSettingLayout.TextSettingListener {

    /**
     * Used only to look up the photo view by id on every call, so each handler sees whatever view
     * the activity holds under that id at the time.
     */
    private final BaseActivity activity;
    /**
     * The view under this id is cast to CurrentTextHolder in every handler, so it must implement
     * that type or the cast throws.
     */
    private final int photoViewId;
    /**
     * Sent to the shop as the request code so the activity can match the font result it gets back.
     */
    private final int fontRequestCode;
    /**
     * Run after each border color or border gradient change, outside the null check, so it runs
     * even with no text view selected.
     */
    private final Runnable updateVipBadge;

    public TextStyleListener(BaseActivity activity, int photoViewId, int fontRequestCode, Runnable updateVipBadge) {
        this.activity = activity;
        this.photoViewId = photoViewId;
        this.fontRequestCode = fontRequestCode;
        this.updateVipBadge = updateVipBadge;
    }

    @Override
    public void onAddTextFont() {
        // Opens the shop for a result under fontRequestCode. The chosen font comes back through the
        // activity's result handling.
        ShopActivity.startTypeResult(activity, 603, fontRequestCode);
    }

    @Override
    public void onChangeBgColor(int bgColor) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        // This handler, like most here, expects the photo view to be present.
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // A background gradient set earlier is not cleared here, so it stays in the data next
            // to the new color.
            textData.bgColor = bgColor;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgCorner(float bgCorner) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // The corner value is stored as given, with no clamping of negative or large values.
            textData.bgCorner = bgCorner;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgGradient(GradientData bgGradient) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // The solid background is made transparent so only the gradient fills it; a later
            // onChangeBgColor brings a color back without removing this gradient.
            textData.bgColor = Color.TRANSPARENT;
            textData.bgGradient = bgGradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgHorizontalPadding(float padding) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // Horizontal and vertical padding are separate fields, so changing one leaves the
            // other as it was.
            textData.bgHorizontalPadding = padding;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBgVerticalPadding(float padding) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.bgVerticalPadding = padding;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeBorderColor(int borderColor) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.borderColor = borderColor;
            // Dropping the border gradient lets the solid color show; onChangeBorderGradient does
            // the reverse by making the color transparent.
            textData.gradientBorderData = null;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
        updateVipBadge.run();
    }

    @Override
    public void onChangeBorderGradient(GradientData borderGradient) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.borderColor = Color.TRANSPARENT;
            // Together with the transparent color above, this keeps one border fill active,
            // mirroring onChangeBorderColor.
            textData.gradientBorderData = borderGradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
        updateVipBadge.run();
    }

    @Override
    public void onChangeBorderSize(float borderSize) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // Border size is stored as given and, unlike the border color handlers, does not
            // refresh the VIP badge.
            textData.borderSize = borderSize;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeColor(int color) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        // The change is dropped when no text view is selected, as in every handler here.
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // The color goes onto the paint itself rather than a TextData field, and any text
            // gradient stays set.
            textData.paint.setColor(color);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeFont(FontItem font) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // Font loading is left to TextData.setTextFont, which receives the whole font item.
            textData.setTextFont(font);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeGradient(GradientData gradient) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // The new gradient replaces the old one, while the paint color set by onChangeColor is
            // kept.
            textData.gradient = gradient;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangePaintBitmap(Bitmap bitmap) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        // This handler tolerates a missing photo view; in that case the call does nothing.
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // The bitmap is handed to TextData.setTextBitmap as received, null included.
            textData.setTextBitmap(bitmap);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeShadowColor(int color) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        // As in most handlers, a null lookup result makes this call throw instead of being
        // skipped.
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.shadowColor = color;
            // The color is stored and put on the paint with the stored radius and no offset; for
            // example, a radius of 4 gives setShadowLayer(4, 0, 0, color), so the blur is kept.
            textData.paint.setShadowLayer(textData.shadowRadius, 0, 0, color);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeShadowRadius(float shadowRadius) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.shadowRadius = shadowRadius;
            // The new radius is paired with the stored shadowColor, so changing one shadow
            // property never resets the other.
            textData.paint.setShadowLayer(shadowRadius, 0, 0, textData.shadowColor);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeStrokeColor(int strokeColor) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // Stroke color, like stroke size below, is only stored in TextData and not applied to
            // the paint here.
            textData.strokeColor = strokeColor;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeStrokeSize(float strokeSize) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView.getCurrentTextView();
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // The size is stored as given, with no range check.
            textData.strokeSize = strokeSize;
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeTextAlpha(int textAlpha) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        // Unlike most handlers, a missing photo view makes this call do nothing, as in every
        // handler that follows.
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.textAlpha = textAlpha;
            Paint paint = textData.paint;
            // Alpha is kept in the data and also applied to the paint when one exists;
            // Paint.setAlpha takes values from 0 to 255.
            if (paint != null) paint.setAlpha(textAlpha);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onChangeTextSize(int size) {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // The size is set through TextData.setTextSize rather than on the paint directly.
            textData.setTextSize(size);
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatBold() {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // Each format handler calls a single TextData setter; whether a style toggles or
            // replaces the others is decided there.
            textData.setFormatBold();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatDeleteLine() {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.setFormatDeleteline();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatItalic() {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            textData.setFormatItalic();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatRegular() {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // setFormatRegular is a separate call, so what it resets is decided inside TextData.
            textData.setFormatRegular();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }

    @Override
    public void onTextFormatUnderline() {
        CurrentTextHolder photoView = (CurrentTextHolder) activity._$_findCachedViewById(photoViewId);
        DrawTextView currentTextView = photoView != null ? photoView.getCurrentTextView() : null;
        if (currentTextView != null) {
            TextData textData = currentTextView.getTextData();
            // This handler is null safe like the others from onChangeTextAlpha on.
            textData.setFormatUnderline();
            currentTextView.setTextData(textData);
            currentTextView.postInvalidate();
        }
    }
}
