package app.photo.collage.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * The "local" page of the frame picker.
 */
public class LocalFrameLoader extends FrameLoader {
    public LocalFrameLoader() {
        super("local");
    }

    /**
     * The first page gets no page-change call, so it loads its frames itself.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        asyncFrames();
    }
}
