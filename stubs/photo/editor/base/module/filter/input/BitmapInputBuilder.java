// Stand-in for the glitch module's bitmap input (EZFilter's BitmapBuilder).
package photo.editor.base.module.filter.input;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.glitch.view.SurfaceFitView;

import photo.editor.base.module.filter.FilterEngine;
import photo.editor.base.module.filter.FilterOutput;

/**
 * Passes the bitmap and effect list to the view, returning a new FilterOutput.
 */
public class BitmapInputBuilder extends FilterEngine.Builder {
    public final Bitmap bitmap;

    public BitmapInputBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public FilterOutput into(SurfaceFitView view) {
        view.setInput(bitmap, filterList);
        return new FilterOutput();
    }
}
