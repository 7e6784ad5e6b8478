/*
 * Keeps two indicator lines on the layout in step with the page selected in whichever ViewPager
 * this listener is registered on. Scroll callbacks are ignored; only onPageSelected changes
 * visibility.
 */
package photo.text.ui;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

public class HorizontalPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TextSettingHorizontalLayout layout;

    public HorizontalPageChangeListener(TextSettingHorizontalLayout textSettingHorizontalLayout) {
        this.layout = textSettingHorizontalLayout;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // There are only two states: page 0 shows the stroke color line, and every other position,
        // including any above 1, shows the stroke size line. Exactly one line is visible after
        // each selection.
        if (position == 0) {
            this.layout.selectedStrokeColorLine.setVisibility(View.VISIBLE);
            this.layout.selectedStrokeSizeLine.setVisibility(View.GONE);
            return;
        }
        this.layout.selectedStrokeColorLine.setVisibility(View.GONE);
        this.layout.selectedStrokeSizeLine.setVisibility(View.VISIBLE);
    }
}
