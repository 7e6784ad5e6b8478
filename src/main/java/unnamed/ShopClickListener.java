/*
 * Handles the top buttons of a ShopActivity by kind. Kind 0 closes it, kinds 1 to 3 switch the
 * vpShop pager, and kind 4 opens BillingVipActivity with the activity's billingRequestCode and the
 * "shop_top_pro" label.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.widget.ScrollViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class ShopClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        ViewPager viewPager;
        int i = this.kind;
        if (i == 0) {
            ((ShopActivity) this.activity).finish();
        } else if (i == 1) {
            viewPager = (ScrollViewPager) ((ShopActivity) this.activity)._$_findCachedViewById(R.id.vpShop);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "vpShop");
            viewPager.setCurrentItem(0);
        } else if (i == 2) {
            viewPager = (ScrollViewPager) ((ShopActivity) this.activity)._$_findCachedViewById(R.id.vpShop);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "vpShop");
            viewPager.setCurrentItem(1);
        } else if (i == 3) {
            viewPager = (ScrollViewPager) ((ShopActivity) this.activity)._$_findCachedViewById(R.id.vpShop);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "vpShop");
            viewPager.setCurrentItem(2);
        } else if (i == 4) {
            // Kind 4 is the only branch that starts another screen. The request code is read from
            // the activity at click time.
            BillingVipActivity.start((ShopActivity) this.activity, ((ShopActivity) this.activity).billingRequestCode, "shop_top_pro");
        } else {
            // Any kind above 4 or below 0 throws a NullPointerException.
            throw null;
        }
    }

    /**
     * activity must be a ShopActivity, or the casts in onClick throw ClassCastException.
     */
    public ShopClickListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }
}
