/*
 * Shows one of four background indicator lines on the layout (color, gradient, padding or corner)
 * to match the page selected in the ViewPager this listener is registered on. Scroll callbacks are
 * ignored, and every selection sets all four lines, so exactly one is visible afterwards whatever
 * was shown before.
 */
package photo.text.ui;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class LayoutTabVisibilityListener implements ViewPager.OnPageChangeListener {
    public final TextSettingLayout layout;

    public LayoutTabVisibilityListener(TextSettingLayout textSettingLayout) {
        this.layout = textSettingLayout;
    }

    @Override
    public void onPageScrollStateChanged(int i2) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int i2) {
        // Positions 0, 1 and 2 select the color, gradient and padding lines in that order.
        if (i2 == 0) {
            this.layout.bgColorLine.setVisibility(View.VISIBLE);
            this.layout.bgGradientLine.setVisibility(View.GONE);
            this.layout.bgPaddingLine.setVisibility(View.GONE);
            this.layout.bgCornerLine.setVisibility(View.GONE);
        } else if (i2 == 1) {
            this.layout.bgColorLine.setVisibility(View.GONE);
            this.layout.bgGradientLine.setVisibility(View.VISIBLE);
            this.layout.bgPaddingLine.setVisibility(View.GONE);
            this.layout.bgCornerLine.setVisibility(View.GONE);
        } else if (i2 == 2) {
            this.layout.bgColorLine.setVisibility(View.GONE);
            this.layout.bgGradientLine.setVisibility(View.GONE);
            this.layout.bgPaddingLine.setVisibility(View.VISIBLE);
            this.layout.bgCornerLine.setVisibility(View.GONE);
        } else {
            // Every position other than 0, 1 or 2 ends up here, so position 3 and anything above
            // it show the corner line.
            this.layout.bgColorLine.setVisibility(View.GONE);
            this.layout.bgGradientLine.setVisibility(View.GONE);
            this.layout.bgPaddingLine.setVisibility(View.GONE);
            this.layout.bgCornerLine.setVisibility(View.VISIBLE);
        }
    }
}
