/*
 * Keeps the layout's stroke color and stroke size indicator lines in step with the page selected
 * in the ViewPager this listener is registered on; scroll callbacks are ignored.
 */
package photo.text.ui;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public class LayoutPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TextSettingLayout layout;

    public LayoutPageChangeListener(TextSettingLayout textSettingLayout) {
        this.layout = textSettingLayout;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows only the color line; any other position shows only the size line, so
        // exactly one is visible after each selection.
        if (position == 0) {
            this.layout.strokeColorLine.setVisibility(View.VISIBLE);
            this.layout.strokeSizeLine.setVisibility(View.GONE);
            return;
        }
        this.layout.strokeColorLine.setVisibility(View.GONE);
        this.layout.strokeSizeLine.setVisibility(View.VISIBLE);
    }
}
