/*
 * Subclasses AdOverlay so that onInvalidOverlay logs an error, sets closeReason to 4 before
 * calling finish(), and so closes the hosting activity.
 */
package ads.overlay;

import android.app.Activity;
import android.os.Bundle;

import logging.AdLogger;

public final class InvalidOverlayActivity extends AdOverlay {
    public InvalidOverlayActivity(Activity activity) {
        super(activity);
    }

    @Override
    public final void onInvalidOverlay(Bundle bundle) {
        AdLogger.logError("AdOverlayParcel is null or does not contain valid overlay type.");
        this.closeReason = 4;
        this.activity.finish();
    }
}
