package app.collage.render;

import com.lormevik.photocollage.module.collage.CollageView;

import io.reactivex.functions.Consumer;

/**
 * Puts the rebuilt layouts into the view, showing the first one.
 */
public class CollageShapeObserver implements Consumer<Collage> {
    public final CollageView view;

    public CollageShapeObserver(CollageView view) {
        this.view = view;
    }

    @Override
    public void accept(Collage collage) {
        view.setCollage(collage);
    }
}
