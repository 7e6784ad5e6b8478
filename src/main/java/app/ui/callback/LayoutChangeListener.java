package app.ui.callback;

import android.view.View;

import com.lormevik.photocollage.activity.FrameEditActivity;

/**
 * Once the frame view has its size, loads the first frame and the photo given to the frame
 * editor, then stops listening.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FrameEditActivity activity;

    public LayoutChangeListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left <= 0 || bottom - top <= 0) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        activity.frameWidth = right - left;
        activity.frameHeight = bottom - top;
        FrameEditActivity._access$loadFrame(activity);
        if (activity.initialPhotoPath != null) {
            activity.loadPhoto(activity.initialPhotoPath, activity.initialPhotoIsUri);
        }
    }
}
