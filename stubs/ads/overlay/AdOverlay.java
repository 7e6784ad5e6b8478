package ads.overlay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's ad overlay, which runs inside the ad activity: it holds
 * the activity and the reason the overlay closed.
 */
public class AdOverlay {
    public final Activity activity;
    public int closeReason;

    public AdOverlay(Activity activity) {
        this.activity = activity;
    }

    // Called when the activity was started without a usable overlay parcel
    public void onInvalidOverlay(Bundle bundle) {
    }
}
