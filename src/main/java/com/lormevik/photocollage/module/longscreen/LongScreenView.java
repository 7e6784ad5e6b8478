/*
 * Loads a list of photo URIs into bitmaps on an I/O thread, joins them into one bitmap on the main
 * thread, and draws that bitmap scaled to fit and centred. setImages fills bitmaps and
 * joinedBitmap, then tells the OnLoadListener. setDirection rebuilds joinedBitmap from the same
 * bitmaps, so it can be called before or after a load. onDraw only reads joinedBitmap and draws
 * nothing while it is null.
 */
package com.lormevik.photocollage.module.longscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the photos joined into one long picture: one above the other (direction 1, portrait) or
 * side by side (direction 2, landscape), fitted into the view.
 */
public class LongScreenView extends View {

    public interface OnLoadListener {
        void onLoadDone();
    }

    /**
     * Each setImages call replaces this list. The load result compares against this reference to
     * tell whether it is still the latest request.
     */
    public List<Uri> uris = new ArrayList<>();
    /**
     * 1 gives a vertical stack, and joinBitmaps treats every value other than 2 the same way.
     */
    private int direction = 1;
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Rebuilt whenever bitmaps or direction change, and null while no photo has loaded.
     */
    private Bitmap joinedBitmap;
    private OnLoadListener listener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public LongScreenView(Context context) {
        super(context);
    }

    public LongScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongScreenViewListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /** Decodes the photos off the main thread, then shows them joined and reports the load done. */
    public void setImages(List<Uri> list) {
        uris = list;
        new ObservableCreate<List<Bitmap>>(emitter -> {
            List<Bitmap> loaded = new ArrayList<>();
            for (Uri uri : list) {
                Bitmap bitmap = AppUtils.getBitmapFromUri(uri);
                // Photos that fail to decode are skipped, so the joined picture can hold fewer
                // photos than the list has URIs.
                if (bitmap != null) {
                    loaded.add(bitmap);
                }
            }
            emitter.onNext(loaded);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    // A load from an older setImages call that finishes after a newer call is
                    // dropped by reference comparison, so it cannot overwrite the newer photos.
                    if (uris != list) {
                        return;
                    }
                    bitmaps.clear();
                    bitmaps.addAll(loaded);
                    joinedBitmap = joinBitmaps(bitmaps);
                    invalidate();
                    if (listener != null) {
                        listener.onLoadDone();
                    }
                }, error -> {
                    // A failed load still ends the waiting
                    if (listener != null) {
                        listener.onLoadDone();
                    }
                });
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // With no bitmaps loaded yet this sets joinedBitmap to null, and a later load joins the
        // photos in the new direction.
        joinedBitmap = joinBitmaps(bitmaps);
        invalidate();
    }

    /**
     * Joins the photos in the current direction: portrait scales each to the widest one's width and
     * stacks them, landscape scales each to the tallest one's height and lines them up. Null when
     * there is none.
     */
    public Bitmap joinBitmaps(List<Bitmap> list) {
        if (list.isEmpty()) {
            return null;
        }
        boolean portrait = direction != 2;
        // side is the shared edge: the widest width in portrait, or the tallest height in
        // landscape.
        int side = 0;
        for (Bitmap bitmap : list) {
            side = Math.max(side, portrait ? bitmap.getWidth() : bitmap.getHeight());
        }
        // Each photo keeps its aspect ratio on the shared edge. For example, portrait photos of
        // 1000x800 and 500x500 give side 1000 and heights 800 and round(500*1000/500)=1000, so
        // length is 1800.
        int length = 0;
        for (Bitmap bitmap : list) {
            length += portrait ? Math.round(bitmap.getHeight() * side / (float) bitmap.getWidth())
                    : Math.round(bitmap.getWidth() * side / (float) bitmap.getHeight());
        }
        Bitmap result = portrait ? Bitmap.createBitmap(side, length, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(length, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int offset = 0;
        for (Bitmap bitmap : list) {
            Rect dst;
            if (portrait) {
                // Same rounding as the length loop, so the offsets end exactly at length with no
                // gap or overrun.
                int h = Math.round(bitmap.getHeight() * side / (float) bitmap.getWidth());
                dst = new Rect(0, offset, side, offset + h);
                offset += h;
            } else {
                int w = Math.round(bitmap.getWidth() * side / (float) bitmap.getHeight());
                dst = new Rect(offset, 0, offset + w, side);
                offset += w;
            }
            // A null source rect draws the whole photo, scaled into dst with bitmap filtering.
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is nothing to draw before a load finishes, and a zero view size would give a zero
        // scale.
        if (joinedBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fitted into the view and centred
        float scale = Math.min(getWidth() / (float) joinedBitmap.getWidth(), getHeight() / (float) joinedBitmap.getHeight());
        float w = joinedBitmap.getWidth() * scale, h = joinedBitmap.getHeight() * scale;
        // Example: a 1000x1800 picture in a 1080x1920 view gives scale min(1.08, 1.067)=1.067, so
        // it is drawn at about 1067x1920 from left (1080-1067)/2≈6.7 and top 0.
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        canvas.drawBitmap(joinedBitmap, null, new RectF(left, top, left + w, top + h), paint);
    }
}
