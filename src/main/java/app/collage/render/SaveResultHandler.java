package app.collage.render;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

/**
 * Reports the saved path to the collage's save callback; an empty path is a failure (code 502).
 */
public class SaveResultHandler implements Consumer<String> {
    public final CollageResultCallback callback;

    public SaveResultHandler(CollageResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(String path) {
        if (callback.saveCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            callback.saveCallback.onSaveFail(502, "");
        } else {
            callback.saveCallback.onSaveSuccess(path, path.startsWith("content://"));
        }
    }
}
