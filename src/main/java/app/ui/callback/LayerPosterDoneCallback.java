/*
 * Applies a size chosen in the size dialog to the poster's background, then has the activity
 * switch orientation to match.
 */
package app.ui.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;

import app.ui.dialog.SizeDialog;
import app.photo.editor.model.BackgroundBean;

public final class LayerPosterDoneCallback implements SizeDialog.SizeDoneListener {
    public final LayerPosterEditActivity activity;

    public LayerPosterDoneCallback(LayerPosterEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Example: 1080 by 1920 passes 1, and a square size also passes 1 because width must be
     * strictly greater than height. When toggleOrientation returns false, the layer view is
     * rebuilt here from the updated background.
     */
    @Override public void onDone(int width, int height) {
        BackgroundBean layerBg = activity.layerBg;
        if (layerBg != null) {
            layerBg.width = width;
        }
        if (layerBg != null) {
            layerBg.height = height;
        }
        // 0 for landscape, 1 otherwise
        if (!activity.toggleOrientation(width > height ? 0 : 1)) {
            ((LayerPosterEditView) activity.findViewById(R.id.levPosterLayer)).initLayer(activity.layerBg);
        }
    }
}
