package app.photo.editor.screen;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;

import app.util.AppUtils;

/**
 * Shows the VIP mark of the poster's colour panel on the gradient page (1) only, and only for
 * users who are not VIP.
 */
public final class ColorPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LayerPosterEditActivity activity;

    public ColorPageChangeListener(LayerPosterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((ImageView) activity.findViewById(R.id.ivGradientVip)).setVisibility(position == 1 && !AppUtils.isVip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
