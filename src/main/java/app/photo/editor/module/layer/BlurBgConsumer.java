/*
 * Takes a background bitmap, such as the one BlurBgTask emits, and sets it as the fill picture of
 * the poster background view.
 */
package app.photo.editor.module.layer;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.layer.LayerPosterBgView;

import io.reactivex.functions.Consumer;

/**
 * Fills the poster with the blurred picture.
 */
public final class BlurBgConsumer implements Consumer<Bitmap> {
    public final LayerPosterBgView bgView;

    public BlurBgConsumer(LayerPosterBgView bgView) {
        this.bgView = bgView;
    }

    @Override
    public void accept(Bitmap bitmap) {
        bgView.changeFillBitmap(bitmap);
    }
}
