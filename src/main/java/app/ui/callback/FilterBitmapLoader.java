/*
 * On subscription, decodes the edit screen's photo, applies the chosen filter to it and emits the
 * filtered bitmap. The photo is read as a content URI or as a file path depending on
 * photoPathIsUri.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.activity.FrameEditActivity;

import app.util.AppUtils;
import app.main.core.model.FilterBean;
import app.filter.FilterManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FilterBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameEditActivity activity;
    public final FilterBean filter;

    public FilterBitmapLoader(FrameEditActivity activity, FilterBean filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        Bitmap data;
        // photoPath and photoPathIsUri are read at subscribe time, so they reflect the activity's
        // state when the observable runs, not when the loader was built.
        if (activity.photoPathIsUri) {
            data = AppUtils.getBitmapFromUri(Uri.parse(activity.photoPath));
        } else {
            data = AppUtils.decodeBitmapFromFile(activity.photoPath);
        }
        Bitmap bitmap = FilterManager.changeFilter(data, filter);
        it.onNext(bitmap);
    }
}
