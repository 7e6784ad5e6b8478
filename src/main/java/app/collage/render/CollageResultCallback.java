package app.collage.render;

import com.lormevik.photocollage.module.collage.CollageView;

import app.media.save.SaveCallback;

/**
 * Carries the save callback of a collage through the render and save steps.
 */
public class CollageResultCallback implements CollageView.OnSaveListener {
    public final CollageView view;
    public final SaveCallback saveCallback;

    public CollageResultCallback(CollageView view, SaveCallback saveCallback) {
        this.view = view;
        this.saveCallback = saveCallback;
    }
}
