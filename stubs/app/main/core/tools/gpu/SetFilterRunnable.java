// Stand-in for the set-filter task of the project's GPU package (GPUImage.setFilter's runnable).
package app.main.core.tools.gpu;

import app.main.core.tools.gpu.filters.ImageFilter;

public class SetFilterRunnable implements Runnable {
    public final FilterRenderer renderer;
    public final ImageFilter filter;

    public SetFilterRunnable(FilterRenderer renderer, ImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.setFilter(filter);
    }
}
