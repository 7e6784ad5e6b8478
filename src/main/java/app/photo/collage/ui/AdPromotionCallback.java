package app.photo.collage.ui;

import com.lormevik.photocollage.activity.BillingVipActivity;

/**
 * A tap on a promotion page: the user looks at it, so the banner stops turning by itself.
 */
public class AdPromotionCallback {
    public final BillingVipActivity activity;

    public AdPromotionCallback(BillingVipActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        activity.cancelAutoScroll();
    }
}
