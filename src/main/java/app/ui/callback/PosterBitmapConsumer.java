/*
 * Takes a bitmap from a reactive stream and adds it as a sticker to the poster layer view, looked
 * up by id each time; a null bitmap is skipped.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;

public final class PosterBitmapConsumer<T> implements io.reactivex.functions.Consumer<Bitmap> {

    private final LayerPosterEditActivity activity;

    public PosterBitmapConsumer(LayerPosterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            ((LayerPosterEditView) activity.findViewById(R.id.levPosterLayer)).addSticker(bitmap, 0);
        }
    }
}
