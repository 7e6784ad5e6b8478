/*
 * Registered on the VIP screen's promotion ViewPager. Only the scroll-state callback acts; the
 * other two are required by the interface and do nothing.
 */
package app.photo.collage.ui;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.activity.BillingVipActivity;

/**
 * Once the user drags the promotion banner, it stops turning by itself.
 */
public class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BillingVipActivity activity;

    public AdPageChangeListener(BillingVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the start of a user drag counts; the SETTLING state of automatic page turns does
        // not stop the scrolling.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.cancelAutoScroll();
        }
    }
}
