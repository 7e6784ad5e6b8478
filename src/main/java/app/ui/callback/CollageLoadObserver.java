/*
 * Receives the decoded photos on the main thread. It hides the spinner, skips a destroyed screen
 * or an empty array, and otherwise builds the CollageView. It wires shape events to
 * CollageEventHandler and keeps the view on the activity.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

import io.reactivex.functions.Consumer;

/**
 * Builds the collage view from the decoded photos, sized to the measured container, and puts it
 * under the stickers and texts of the container.
 */
public final class CollageLoadObserver implements Consumer<Bitmap[]> {
    public final CollagePhotoActivity activity;

    public CollageLoadObserver(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap[] bitmaps) {
        // The spinner is hidden before the early return, so it also disappears when no view is
        // built.
        activity._$_findCachedViewById(R.id.pbCollage).setVisibility(View.GONE);
        if (activity.destroyed || bitmaps.length == 0) {
            return;
        }
        // collageWidth and collageHeight must already hold the measured container size, because
        // the view is laid out from them.
        CollageView collageView = new CollageView(activity, bitmaps, activity.collageWidth, activity.collageHeight, activity.freestyle);
        collageView.shapeListener = new CollageEventHandler(activity);
        activity.collageView = collageView;
        RelativeLayout container = (RelativeLayout) activity._$_findCachedViewById(R.id.rlCollageContainer);
        // Index 0 puts the collage first among the container's children, so later children draw
        // over it.
        container.addView(collageView, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}
