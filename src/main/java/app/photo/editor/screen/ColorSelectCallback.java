/*
 * Receives picked colours and gradients, for example from ColorClickListener and
 * GradientClickListener. It edits the activity's layerBg in place, initialises the poster layer
 * view again with it, and then refreshes the VIP badge.
 */
package app.photo.editor.screen;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;

import app.photo.editor.model.BackgroundBean;
import photo.text.ui.GradientData;

/**
 * Turns the poster's background into the picked colour (type 2) or gradient (type 3, VIP to
 * save) and redraws it.
 */
public final class ColorSelectCallback {
    public final LayerPosterEditActivity activity;

    public ColorSelectCallback(LayerPosterEditActivity activity) {
        this.activity = activity;
    }

    public void onColorSelect(int color) {
        BackgroundBean background = activity.layerBg;
        // When there is no background yet, nothing is changed and the pick is dropped.
        if (background == null) {
            return;
        }
        background.type = 2;
        background.color = color;
        // The old gradient is cleared, so it does not stay behind once the background is a plain
        // colour.
        background.gradientData = null;
        ((LayerPosterEditView) activity.findViewById(R.id.levPosterLayer)).initLayer(background);
        // The badge is refreshed after the type changes, since a gradient background needs VIP to
        // save and a colour does not.
        activity.updateVipBadge();
    }

    public void onGradientSelect(GradientData gradientData) {
        BackgroundBean background = activity.layerBg;
        if (background == null || gradientData == null) {
            return;
        }
        background.type = 3;
        // Unlike the colour case, the earlier color value is left in place.
        background.gradientData = gradientData;
        ((LayerPosterEditView) activity.findViewById(R.id.levPosterLayer)).initLayer(background);
        activity.updateVipBadge();
    }
}
