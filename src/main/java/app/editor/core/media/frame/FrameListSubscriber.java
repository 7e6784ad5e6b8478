/*
 * Takes the list emitted by FrameListSource, adds it to the layout's frame list and puts a
 * FrameAdapter on the layout's recycler view. A tapped frame goes to the layout's listener only
 * when one is set.
 */
package app.editor.core.media.frame;

import com.lormevik.photocollage.module.frame.FrameSelectScrollLayout;

import java.util.ArrayList;

import app.photo.collage.bean.FrameBean;
import app.ui.adapter.FrameAdapter;
import app.util.AppUtils;
import io.reactivex.functions.Consumer;

/**
 * Shows the frames in the strip; a tap reports the frame to the strip's listener.
 */
public final class FrameListSubscriber implements Consumer<ArrayList<FrameBean>> {
    public final FrameSelectScrollLayout layout;

    public FrameListSubscriber(FrameSelectScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void accept(ArrayList<FrameBean> frames) {
        // Adds to any frames already in the list instead of replacing them.
        layout.frameList.addAll(frames);
        layout.recyclerView.setAdapter(new FrameAdapter(layout.frameList, (int) AppUtils.dpToPx(80), frameBean -> {
            if (layout.listener != null) {
                layout.listener.onChanged(frameBean);
            }
        }));
    }
}
