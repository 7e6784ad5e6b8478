/*
 * Builds one list of frames when subscribed and emits it as a single item. It loads each frame
 * category in a fixed order and appends them, so the combined list follows the picker's page
 * order.
 */
package app.editor.core.media.frame;

import com.lormevik.photocollage.module.frame.FrameSelectScrollLayout;

import java.util.ArrayList;

import app.photo.collage.bean.FrameBean;
import app.photo.collage.fragment.FrameLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the frames of every category, in the order of the frame picker's pages.
 */
public final class FrameListSource implements ObservableOnSubscribe<ArrayList<FrameBean>> {
    public final FrameSelectScrollLayout layout;

    public FrameListSource(FrameSelectScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void subscribe(ObservableEmitter<ArrayList<FrameBean>> emitter) throws Exception {
        ArrayList<FrameBean> frames = new ArrayList<>();
        // The order of these names sets the order of frames in the emitted list; a new category
        // shows up only if its name is added here.
        for (String pgName : new String[]{"local", "love", "travel", "poster", "social", "festival", "other"}) {
            frames.addAll(FrameLoader.loadFrames(pgName));
        }
        emitter.onNext(frames);
    }
}
