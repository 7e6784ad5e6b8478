/*
 * Page-change listener for a TextSettingHorizontalLayout's background pager; scroll offsets and
 * state changes are ignored, and only the final page choice updates the tab marks.
 */
package photo.text.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class BackgroundPagerListener implements ViewPager.OnPageChangeListener {
    public final TextSettingHorizontalLayout layout;

    public BackgroundPagerListener(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows the mark under the tab of the page now shown. Background pages:
     * colour, gradient, padding, corner.
     */
    @Override
    public void onPageSelected(int position) {
        // All four marks are set on every call, so for positions 0 to 3 exactly one is visible and
        // for any other position all are hidden.
        this.layout.selectedBgColorLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        this.layout.selectedBgGradientLine.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        this.layout.selectedBgPaddingLine.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        this.layout.selectedBgCornerLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
    }
}
