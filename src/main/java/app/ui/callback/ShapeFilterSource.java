package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.filter.FilterManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

/**
 * Emits the photo of the selected cell, decoded again, run through the cell filter bar's current
 * filter at the strength held in state. Nothing is emitted without a selected cell.
 */
public final class ShapeFilterSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final CollagePhotoActivity activity;
    public final Ref.FloatRef state;

    public ShapeFilterSource(CollagePhotoActivity activity, Ref.FloatRef state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        int index = activity.collageView != null ? activity.collageView.getShapeIndex() : -1;
        if (index < 0) {
            return;
        }
        Bitmap bitmap = CollagePhotoActivity._access$getShapeBitmap(activity, index);
        FilterScrollLayout footer = (FilterScrollLayout) activity._$_findCachedViewById(R.id.footerShapeFilter);
        emitter.onNext(FilterManager.changeFilterProgress(bitmap, footer.getCurrentFilterBean(), state.element));
    }
}
