/*
 * RxJava consumer that puts a received bitmap on the banner's layer view as a new sticker view.
 */
package app.ui.editor.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.layer.LayerEditView;

import io.reactivex.functions.Consumer;

/**
 * Adds the handwriting from the write screen as a layer of the banner.
 */
public final class CurrentBitmapConsumer implements Consumer<Bitmap> {
    public final BannerActivity activity;

    public CurrentBitmapConsumer(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // A null bitmap is dropped quietly, so nothing is added and no error is shown.
        if (bitmap != null) {
            ((LayerEditView) activity._$_findCachedViewById(R.id.levLayer)).addStickerView(bitmap);
        }
    }
}
