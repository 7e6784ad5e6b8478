/*
 * Keeps the tab marks of TextSettingLayout's border pager in step with the page shown. Only
 * onPageSelected acts; scrolling and scroll-state callbacks are ignored. The page order is colour
 * 0, gradient 1, size 2, padding 3, corner 4. BorderSizeClickListener relies on this order.
 */
package photo.text.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class BorderPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TextSettingLayout layout;

    public BorderPageChangeListener(TextSettingLayout layout) {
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
        // Each of the five marks is set on its own from the position, so positions 0 to 4 show
        // exactly one mark. For example, position 3 shows only the padding mark. A position
        // outside 0 to 4 hides all five.
        this.layout.borderColorLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        this.layout.borderGradientLine.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        this.layout.borderSizeLine.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        this.layout.borderPaddingLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        this.layout.borderCornerLine.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
    }
}
