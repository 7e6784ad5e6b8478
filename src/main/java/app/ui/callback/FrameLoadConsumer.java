/*
 * Receives a loaded frame bitmap on the frame editor, hides the editor's progress bar and gives
 * the bitmap to the frame view to draw over the photo.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;

import io.reactivex.functions.Consumer;

/**
 * Shows the loaded frame over the photo of the frame editor.
 */
public final class FrameLoadConsumer implements Consumer<Bitmap> {
    public final FrameEditActivity activity;

    public FrameLoadConsumer(FrameEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The bitmap is passed on as it arrives, with no null check, so setFrameBitmap alone decides
     * what happens to a null frame.
     */
    @Override
    public void accept(Bitmap bitmap) {
        ((ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit)).setVisibility(View.GONE);
        ((FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto)).setFrameBitmap(bitmap);
    }
}
