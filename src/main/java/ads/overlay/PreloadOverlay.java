/*
 * Defines an AdOverlay subclass that only passes the activity to its superclass.
 */
package ads.overlay;

import android.app.Activity;

public final class PreloadOverlay extends AdOverlay {
    public PreloadOverlay(Activity activity) {
        super(activity);
    }
}
