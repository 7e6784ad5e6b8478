package app.photo.editor.module.layer;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.layer.LayerPosterEditView;

import app.main.core.tools.save.FrameBitmapSource;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Saves the composed poster to the gallery and emits where it went (empty when it failed).
 */
public final class SaveBitmapTask implements ObservableOnSubscribe<String> {
    public final LayerPosterEditView layerView;
    public final Bitmap bitmap;

    public SaveBitmapTask(LayerPosterEditView layerView, Bitmap bitmap) {
        this.layerView = layerView;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        emitter.onNext(FrameBitmapSource.saveToGallery(bitmap));
    }
}
