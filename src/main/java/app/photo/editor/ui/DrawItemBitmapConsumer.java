package app.photo.editor.ui;

import com.lormevik.photocollage.activity.CollagePhotoActivity;

import app.model.BackgroundStyle;
import io.reactivex.functions.Consumer;

/**
 * Sets a frame of draw items, their bitmaps loaded, on the collage.
 */
public final class DrawItemBitmapConsumer implements Consumer<BackgroundStyle> {
    public final CollagePhotoActivity activity;

    public DrawItemBitmapConsumer(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(BackgroundStyle bean) {
        if (activity.collageView != null) {
            activity.collageView.setFrame(bean);
        }
    }
}
