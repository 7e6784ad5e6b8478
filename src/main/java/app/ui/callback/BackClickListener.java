package app.ui.callback;

import android.view.KeyEvent;
import android.view.View;

import com.lormevik.photocollage.activity.FrameEditActivity;

/**
 * The back arrow of the frame editor acts as the Back key: it closes an open panel, or asks
 * before leaving unsaved work (FrameEditActivity.onKeyDown).
 */
public final class BackClickListener implements View.OnClickListener {
    public final FrameEditActivity activity;

    public BackClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
