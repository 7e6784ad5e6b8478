/*
 * Consumes a Bitmap emission for CollagePhotoActivity. It hides the pbCollage spinner and, when a
 * bitmap arrived, passes it to the activity's CollageView through replaceShapeBitmap.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

import io.reactivex.functions.Consumer;

public final class CollageBitmapConsumer<T> implements Consumer {
    public final CollagePhotoActivity activity;

    public CollageBitmapConsumer(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbCollage);
        // The spinner is hidden even when the bitmap is null.
        progressBar.setVisibility(View.GONE);
        // A null bitmap or a missing collageView leaves the collage unchanged, although the
        // spinner is already gone.
        if (bitmap != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.replaceShapeBitmap(bitmap);
            }
        }
    }
}
