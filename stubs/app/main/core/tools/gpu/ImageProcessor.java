// Stand-in for the offscreen GL processor of the project's GPU package (GPUImage): holds the image
// and filter and renders at once on the CPU through FilterRenderer.
package app.main.core.tools.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import app.main.core.tools.gpu.filters.ImageFilter;

public class ImageProcessor {
    public final FilterRenderer renderer = new FilterRenderer();
    public ImageFilter filter;
    public Bitmap image;

    public ImageProcessor(Context context) {
    }

    public void setImage(Bitmap bitmap, boolean recycle) {
        this.image = bitmap;
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
        renderer.runOnDraw(new SetFilterRunnable(renderer, filter));
    }

    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied() {
        return FilterRenderer.render(image, renderer.filter != null ? renderer.filter : filter);
    }
}
