/*
 * Consumer for the path that SaveLayerTask emits; it turns that path into one success or fail call
 * on the save result listener.
 */
package app.ui.editor.module.layer;

import android.text.TextUtils;

import com.lormevik.photocollage.module.layer.LayerEditView;

import app.main.core.tools.save.FrameBitmapSource;
import app.ui.callback.SaveResultListener;
import io.reactivex.functions.Consumer;

/**
 * Reports where SaveLayerTask saved the banner; an empty path is a failed save.
 */
public final class SaveLayerConsumer implements Consumer<String> {
    public final LayerEditView layerView;
    public final SaveResultListener listener;

    public SaveLayerConsumer(LayerEditView layerView, SaveResultListener listener) {
        this.layerView = layerView;
        this.listener = listener;
    }

    @Override
    public void accept(String path) {
        // TextUtils.isEmpty covers both null and an empty string; either one reports failure with
        // code 502 and an empty message.
        if (TextUtils.isEmpty(path)) {
            listener.onSaveFail(502, "");
        } else {
            // FrameBitmapSource.isUriResult() is passed along with the path as the second
            // argument.
            listener.onSaveSuccess(path, FrameBitmapSource.isUriResult());
        }
    }
}
