/*
 * Moves the frame-select view pager to a tapped title's index and records that index on the
 * activity as the selected one.
 */
package app.ui.callback;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.TitleAdapter;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameSelectActivity;
import com.lormevik.photocollage.widget.ScrollViewPager;

public final class FrameSelectClickListener2 implements TitleAdapter.FrameIndexListener {
    public final FrameSelectActivity activity;

    public FrameSelectClickListener2(FrameSelectActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(int position) {
		// The pager moves only when a different title is tapped. The stored index is still set on
		// every tap, even when the pager is null.
		if (activity.selectedTitleIndex != position) {
			ViewPager viewPager = (ScrollViewPager) activity
                    ._$_findCachedViewById(R.id.vpFrameSelectDetails);
			if (viewPager != null) {
                viewPager.setCurrentItem(position);
			}
		}
        activity.selectedTitleIndex = position;
	}
}
