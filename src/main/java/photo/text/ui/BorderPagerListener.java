/*
 * Keeps the tab marks of TextSettingHorizontalLayout's border pager in step with the page shown.
 * Only onPageSelected acts; scrolling and scroll-state callbacks are ignored. The page order is
 * colour 0, gradient 1, size 2, padding 3, corner 4.
 */
package photo.text.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class BorderPagerListener implements ViewPager.OnPageChangeListener {
    public final TextSettingHorizontalLayout layout;

    public BorderPagerListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows the mark under the tab of the page now shown. Border pages:
     * colour, gradient, size, padding, corner.
     */
    @Override
    public void onPageSelected(int position) {
        // Each mark is set on its own from the position, so positions 0 to 4 leave exactly one
        // visible. For example, position 4 shows only the corner mark. Any other position hides
        // all five.
        this.layout.selectedBorderColorLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        this.layout.selectedBorderGradientLine.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        this.layout.selectedBorderSizeLine.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        this.layout.selectedBorderPaddingLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        this.layout.selectedBorderCornerLine.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
    }
}
