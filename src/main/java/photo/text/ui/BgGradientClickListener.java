/*
 * Click handler that moves the given TextSettingLayout's background pager to its second page; the
 * gradient itself is not touched here.
 */
package photo.text.ui;

import android.view.View;

import com.lormevik.photocollage.module.text.TextSettingLayout;

public final class BgGradientClickListener implements View.OnClickListener {
    public final TextSettingLayout layout;

    public BgGradientClickListener(TextSettingLayout layout) {
        this.layout = layout;
    }

    /**
     * Opens the gradient page (index 1) of the background pager.
     */
    @Override
    public final void onClick(View view) {
        this.layout.backgroundPager.setCurrentItem(1);
    }
}
