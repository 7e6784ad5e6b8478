/*
 * A consumer that adds each non-null bitmap it receives as a sticker on the levPosterLayer view,
 * passing 0 as the second argument to addSticker. A null value is ignored.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;

public final class LayerPosterConsumer<T> implements io.reactivex.functions.Consumer {
    public final LayerPosterEditActivity activity;

    public LayerPosterConsumer(LayerPosterEditActivity layerPosterEditActivity) {
        this.activity = layerPosterEditActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The cast is unchecked, so a value that isn't a Bitmap throws ClassCastException here.
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            ((LayerPosterEditView) this.activity.findViewById(R.id.levPosterLayer)).addSticker(bitmap, 0);
        }
    }
}
