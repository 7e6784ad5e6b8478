/*
 * Switches the frame editor's background panel between shown and hidden. When it opens, hidePanel
 * runs first and the panel's colour callback is set to repaint the photo view. panelMode records
 * the open panel, and -1 means none.
 */
package app.ui.callback;

import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameBackgroundLayout;
import com.lormevik.photocollage.module.frame.FrameEditView;

/**
 * Toggles the background panel of the frame editor. A colour picked there fills the area behind
 * the photo.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    public final FrameEditActivity activity;

    public BackgroundClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrameBackgroundLayout layout = (FrameBackgroundLayout) activity._$_findCachedViewById(R.id.fblFrameBackground);
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            activity.panelMode = -1;
            return;
        }
        activity.hidePanel();
        // A new callback is set each time the panel opens. It ignores the index and passes true to
        // changeBgColor with each picked colour.
        layout.listener = (color, index) ->
                ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgColor(color, true);
        layout.setVisibility(View.VISIBLE);
        // The field is read through the instance, so other handlers can compare panelMode against
        // the same constant.
        activity.panelMode = activity.PANEL_BACKGROUND;
    }
}
