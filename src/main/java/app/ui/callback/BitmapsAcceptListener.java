/*
 * Receives the filtered collage bitmaps when a filtering job finishes, hides the collage progress
 * bar and pushes the bitmaps into the collage view.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

public final class BitmapsAcceptListener<T> implements io.reactivex.functions.Consumer<Bitmap[]> {
    public final CollagePhotoActivity activity;

    public BitmapsAcceptListener(CollagePhotoActivity collagePhotoActivity) {
        this.activity = collagePhotoActivity;
    }

    @Override
    public void accept(Bitmap[] bitmaps) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        progressBar.setVisibility(View.GONE);
        if (bitmaps != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.updateFilterShape(bitmaps);
            }
            // With exactly one bitmap, the activity's shape menu is reset as well.
            if (bitmaps.length == 1) {
                this.activity.resetShapeMenu();
            }
            // Each bitmap is recycled after the collage view has been updated, so any later use of
            // these same instances would hit recycled bitmaps. Null entries are skipped.
            int length = bitmaps.length;
            for (int i = 0; i < length; i++) {
                Bitmap bitmap = bitmaps[i];
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }
}
