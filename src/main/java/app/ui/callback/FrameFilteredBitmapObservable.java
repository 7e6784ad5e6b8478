/*
 * Builds the frame photo with the user's chosen filter applied and emits the result once per
 * subscription. It reads the photo location and its Uri flag from the activity, the selected
 * filter from the fslFrameFilter layout, and the strength from a shared float holder. The result
 * is handed to FilterManager.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.filter.FilterManager;
import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

/**
 * Decodes the frame photo and applies the current filter at params.element.
 */
public final class FrameFilteredBitmapObservable<T> implements ObservableOnSubscribe<Bitmap> {

    public final FrameEditActivity activity;
    /**
     * This is a shared float holder. The caller can change element after construction, and each
     * subscription reads the value current at that moment.
     */
    public final kotlin.jvm.internal.Ref.FloatRef params;

    public FrameFilteredBitmapObservable(FrameEditActivity activity, kotlin.jvm.internal.Ref.FloatRef params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<Bitmap> it) {
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        Bitmap bitmap;
        // photoPathIsUri decides how photoPath is read: it is either parsed as a Uri or decoded as
        // a file path.
        if (activity.photoPathIsUri) {
            bitmap = AppUtils.getBitmapFromUri(Uri.parse(activity.photoPath));
        } else {
            bitmap = AppUtils.decodeBitmapFromFile(activity.photoPath);
        }
        // The filter comes from the layout's selection at subscribe time, not at construction.
        FilterScrollLayout filterScrollLayout = (FilterScrollLayout) activity._$_findCachedViewById(R.id.fslFrameFilter);
        Intrinsics.checkExpressionValueIsNotNull(filterScrollLayout, "fslFrameFilter");
        // The decoded bitmap, the current filter bean and the strength go to
        // FilterManager.changeFilterProgress, and its return value is what gets emitted.
        Bitmap filtered = FilterManager.changeFilterProgress(bitmap, filterScrollLayout.getCurrentFilterBean(), params.element);
        it.onNext(filtered);
    }
}
