/*
 * Produces the filtered collage bitmaps for an RxJava observable. It loads the collage's source
 * bitmaps from the activity and applies the current filter from the filter footer, at the strength
 * held in the shared float reference. It then emits the array once.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import app.filter.FilterManager;

public final class FilterBitmapsOnSubscribe<T> implements io.reactivex.ObservableOnSubscribe<Bitmap[]> {
    public final CollagePhotoActivity activity;
    public final kotlin.jvm.internal.Ref.FloatRef state;

    public FilterBitmapsOnSubscribe(CollagePhotoActivity collagePhotoActivity, kotlin.jvm.internal.Ref.FloatRef progressRef) {
        this.activity = collagePhotoActivity;
        this.state = progressRef;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Bitmap[]> emitter) {
        Bitmap[] collageBitmaps = CollagePhotoActivity._access$loadCollage(this.activity);
        // The output array matches the loaded count, but the loop runs over the collage view's
        // bitmap count, which is 0 when the view is missing. Slots past that count stay null, e.g.
        // 4 loaded and 3 in the view leaves index 3 null.
        Bitmap[] bitmaps = new Bitmap[Integer.valueOf(collageBitmaps.length).intValue()];
        int i = 0;
        CollageView collageView = this.activity.collageView;
        Bitmap[] viewBitmaps = collageView != null ? collageView.getBitmaps() : null;
        int length = viewBitmaps != null ? viewBitmaps.length : 0;
        while (i < length) {
            bitmaps[i] = FilterManager.changeFilterProgress(collageBitmaps[i], ((FilterScrollLayout) this.activity._$_findCachedViewById(R.id.footerFilter)).getCurrentFilterBean(), this.state.element);
            i++;
        }
        emitter.onNext(bitmaps);
    }
}
