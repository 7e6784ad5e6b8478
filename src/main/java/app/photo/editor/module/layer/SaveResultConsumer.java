package app.photo.editor.module.layer;

import android.text.TextUtils;

import com.lormevik.photocollage.module.layer.LayerPosterEditView;

import app.main.core.tools.save.FrameBitmapSource;
import app.media.save.SaveCallback;
import io.reactivex.functions.Consumer;

/**
 * Reports where SaveBitmapTask saved the poster; an empty path is a failed save.
 */
public final class SaveResultConsumer implements Consumer<String> {
    public final LayerPosterEditView layerView;
    public final SaveCallback callback;

    public SaveResultConsumer(LayerPosterEditView layerView, SaveCallback callback) {
        this.layerView = layerView;
        this.callback = callback;
    }

    @Override
    public void accept(String path) {
        // TextUtils.isEmpty treats null and "" alike, so both are reported as a failed save with
        // code 502 and an empty message.
        if (TextUtils.isEmpty(path)) {
            callback.onSaveFail(502, "");
        } else {
            // The second argument is read from FrameBitmapSource here, once the save step has
            // already run.
            callback.onSaveSuccess(path, FrameBitmapSource.isUriResult());
        }
    }
}
