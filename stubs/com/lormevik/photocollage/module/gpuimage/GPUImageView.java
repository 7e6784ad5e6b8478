// Stand-in for the project's GL preview view (GPUImage's GPUImageView): a plain View that draws its
// image with the current filter applied on the CPU.
package com.lormevik.photocollage.module.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.main.core.tools.gpu.FilterRenderer;
import app.main.core.tools.gpu.filters.ImageFilter;

public class GPUImageView extends View {
    public boolean notOrigin;
    public ImageFilter filter;
    public Bitmap image;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFilter getFilter() {
        return filter;
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        setImage(bitmap, false);
    }

    public void setImage(Bitmap bitmap, boolean resetFilter) {
        this.image = bitmap;
        invalidate();
    }

    public void setNotOrigin(boolean notOrigin) {
        this.notOrigin = notOrigin;
    }

    // The shown image with the filter applied
    public Bitmap capture() {
        return image == null ? null : FilterRenderer.render(image, filter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = capture();
        if (shown != null) canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }
}
