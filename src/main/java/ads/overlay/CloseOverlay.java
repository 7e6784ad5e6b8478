/*
 * Defines an AdOverlay subclass that only passes the activity to its superclass.
 */
package ads.overlay;

import android.app.Activity;

public final class CloseOverlay extends AdOverlay {
    public CloseOverlay(Activity activity) {
        super(activity);
    }
}
