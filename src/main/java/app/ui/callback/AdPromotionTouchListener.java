/*
 * Keeps the ad promotions pager's ancestors from intercepting a touch that lands on the attached
 * view, so a swipe there stays with the pager.
 */
package app.ui.callback;

import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;

public final class AdPromotionTouchListener implements View.OnTouchListener {

    private final BillingVipActivity activity;

    public AdPromotionTouchListener(BillingVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ((ViewPager) activity._$_findCachedViewById(R.id.vpAdPromotions)).requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed for normal handling.
        return false;
    }
}
