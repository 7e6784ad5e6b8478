package app.common;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.editor.core.model.FlareItem;
import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Small shared steps: the flare catalog entries, animation duration, progress labels, strings,
 * paints for drawing text, tinting and inflating.
 */
public class AnimationUtil {

    /** Appends one flare; its id is its position in the list. */
    public static void addFlare(int category, int iconId, int drawableId, List<FlareItem> flares) {
        addFlare(category, iconId, drawableId, false, flares);
    }

    /** Appends one flare, vip when only VIP users may use it. */
    public static void addFlare(int category, int iconId, int drawableId, boolean vip, List<FlareItem> flares) {
        FlareItem item = new FlareItem(flares.size(), category, drawableId);
        item.iconId = iconId;
        item.vip = vip;
        flares.add(item);
    }

    public static void applyDuration(Animation animation, long duration) {
        animation.setDuration(duration);
    }

    /** Shows value in the label; name is the label's id name for the null check. */
    public static void setProgressText(TextView textView, String name, int value) {
        Intrinsics.checkNotNullExpressionValue(textView, name);
        textView.setText(String.valueOf(value));
    }

    /** Shows (progress - center) * scale in the label. */
    public static void setTextValueAnimated(TextView textView, String name, int progress, int center, int scale) {
        textView.setText(String.valueOf(computeTextValue(textView, name, progress, center, scale)));
    }

    /** (a - b) * scale: the label value of a progress measured from the centre. */
    public static int computeTextValue(TextView textView, String name, int a, int b, int scale) {
        Intrinsics.checkNotNullExpressionValue(textView, name);
        return (a - b) * scale;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends value and suffix to builder and returns the text. */
    public static String concatText(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builder(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }

    public static Paint newPaint(boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /** A paint for drawing bitmaps. */
    public static Paint filterPaint(boolean antiAlias, boolean filterBitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setFilterBitmap(filterBitmap);
        return paint;
    }

    /** Sets the colour of an outline or shadow paint. */
    public static void applyOutline(Paint paint, int color, boolean antiAlias, boolean dither) {
        paint.setColor(color);
        paint.setAntiAlias(antiAlias);
        paint.setDither(dither);
    }

    /** Right edge of a text background box: padding * scale + textRight - inset. */
    public static float computeRight(float padding, float scale, float textRight, float inset) {
        return padding * scale + textRight - inset;
    }

    public static void tintWithColor(int colorResId, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(colorResId)));
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
