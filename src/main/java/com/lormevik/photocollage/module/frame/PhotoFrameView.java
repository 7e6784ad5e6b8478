package com.lormevik.photocollage.module.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import app.model.BackgroundStyle;

/**
 * The frame over the editor's photo: a frame picture stretched over the photo, or the draw items of
 * a style frame, each placed by its ratios of the photo.
 */
public class PhotoFrameView extends View {
    public Bitmap frameBitmap;
    public BackgroundStyle drawItem;
    public RectF containerRect;

    public PhotoFrameView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            canvas.drawBitmap(frameBitmap, null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
        if (drawItem != null && drawItem.items != null) {
            for (BackgroundStyle.DrawItem item : drawItem.items) {
                if (item.bitmap == null || item.bitmap.isRecycled()) continue;
                float left = item.xRatio * getWidth(), top = item.yRatio * getHeight();
                float width = item.widthRatio > 0 ? item.widthRatio * getWidth() : item.bitmap.getWidth();
                float height = item.heightRatio > 0 ? item.heightRatio * getHeight() : item.bitmap.getHeight();
                canvas.drawBitmap(item.bitmap, null, new RectF(left, top, left + width, top + height), null);
            }
        }
    }
}
