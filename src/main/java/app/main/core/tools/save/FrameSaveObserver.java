/*
 * Turns the string FrameBitmapSource emits into a callback. An empty string means the PNG could
 * not be written and becomes failure code 502. Any other string is a success, flagged as a content
 * Uri on Android 10 and later.
 */
package app.main.core.tools.save;

import android.text.TextUtils;

import com.lormevik.photocollage.module.frame.FrameEditView;

import app.ui.callback.FrameSaveCallback;
import io.reactivex.functions.Consumer;

/**
 * Reports where FrameBitmapSource saved the frame image; an empty path is a failed save.
 */
public final class FrameSaveObserver implements Consumer<String> {
    public final FrameEditView frameEditView;
    public final FrameSaveCallback callback;

    public FrameSaveObserver(FrameEditView frameEditView, FrameSaveCallback callback) {
        this.frameEditView = frameEditView;
        this.callback = callback;
    }

    @Override
    public void accept(String path) {
        if (TextUtils.isEmpty(path)) {
            callback.onSaveFail(502, "");
        } else {
            callback.onSaveSuccess(path, FrameBitmapSource.isUriResult());
        }
    }
}
