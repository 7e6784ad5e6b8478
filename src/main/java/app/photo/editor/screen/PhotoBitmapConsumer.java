package app.photo.editor.screen;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;

import io.reactivex.functions.Consumer;

/**
 * Adds a photo picked from the gallery as a photo layer (type 1) of the poster, which gets the
 * filter and opacity panel when selected.
 */
public final class PhotoBitmapConsumer implements Consumer<Bitmap> {
    public final LayerPosterEditActivity activity;

    public PhotoBitmapConsumer(LayerPosterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            ((LayerPosterEditView) activity.findViewById(R.id.levPosterLayer)).addSticker(bitmap, 1);
        }
    }
}
