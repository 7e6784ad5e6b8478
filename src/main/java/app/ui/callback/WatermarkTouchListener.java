/*
 * Forwards a touch-down event from the anti-counterfeit watermark view to the watermark activity's
 * handleTouchDown, and keeps no state of its own.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.WatermarkActivity;
import com.lormevik.photocollage.module.watermark.AntiCounterfeitView;

public final class WatermarkTouchListener implements AntiCounterfeitView.TouchDownListener {

    public final WatermarkActivity activity;

    public WatermarkTouchListener(WatermarkActivity watermarkActivity) {
        this.activity = watermarkActivity;
    }

    @Override
    public void onTouchDownEvent() {
        this.activity.handleTouchDown();
    }
}
