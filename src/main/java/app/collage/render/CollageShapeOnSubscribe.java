package app.collage.render;

import com.lormevik.photocollage.module.collage.CollageView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds the layouts for the photos of the view again (up to maxCount photos) and emits them.
 */
public class CollageShapeOnSubscribe implements ObservableOnSubscribe<Collage> {
    public final CollageView view;
    public final int maxCount;

    public CollageShapeOnSubscribe(CollageView view, int maxCount) {
        this.view = view;
        this.maxCount = maxCount;
    }

    @Override
    public void subscribe(ObservableEmitter<Collage> emitter) {
        int count = view.images != null ? view.images.length : 0;
        if (count > 0 && count <= maxCount) {
            emitter.onNext(Collage.createCollage(count, view.canvasSize, view.canvasSize, view.freeMode));
        }
    }
}
