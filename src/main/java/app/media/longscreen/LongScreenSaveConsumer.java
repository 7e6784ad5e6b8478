package app.media.longscreen;

import android.os.Build;
import android.text.TextUtils;

import com.lormevik.photocollage.module.longscreen.LongScreenView;

import app.media.save.SaveCallback;
import io.reactivex.functions.Consumer;

/**
 * Passes the saved long picture to the callback: a uri string from Android Q on, else a file
 * path. An empty result is a failure.
 */
public final class LongScreenSaveConsumer implements Consumer<String> {
    public final LongScreenView longScreenView;
    public final SaveCallback callback;

    public LongScreenSaveConsumer(LongScreenView longScreenView, SaveCallback callback) {
        this.longScreenView = longScreenView;
        this.callback = callback;
    }

    @Override
    public void accept(String path) {
        if (TextUtils.isEmpty(path)) {
            callback.onSaveFail(0, "");
        } else {
            callback.onSaveSuccess(path, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
        }
    }
}
