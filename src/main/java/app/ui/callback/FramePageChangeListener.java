/*
 * Keeps the frame category titles in step with the frame pager. When a page is selected, it
 * scrolls the title list to it, moves the title adapter's highlight and asks the matching category
 * fragment to load its frames. Scroll and drag-state events are ignored.
 */
package app.ui.callback;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameSelectActivity;
import app.ui.adapter.TitleAdapter;
import app.photo.collage.fragment.FrameLoader;

public final class FramePageChangeListener implements ViewPager.OnPageChangeListener {
    public final FrameSelectActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public FramePageChangeListener(FrameSelectActivity frameSelectActivity) {
        this.activity = frameSelectActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the title index, so page n scrolls the list to
        // title n.
        RecyclerView recyclerView = (RecyclerView) this.activity._$_findCachedViewById(R.id.rvFrameTitles);
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
        TitleAdapter titleAdapter = this.activity.titleAdapter;
        if (titleAdapter != null) {
            // Setting the selected position and then notifying a full data change rebinds every
            // title, so the old highlight is redrawn as well as the new one.
            titleAdapter.selectedPosition = position;
            titleAdapter.notifyDataSetChanged();
        }
        // Pages 0 to 6 map to the local, love, travel, poster, social, festival and other
        // fragments, in that order. Any other position loads nothing, and a fragment that is still
        // null is skipped.
        if (position == 0) {
            FrameLoader localFragment = this.activity.localFragment;
            if (localFragment != null) {
                localFragment.asyncFrames();
            }
        } else if (position == 1) {
            FrameLoader loveFragment = this.activity.loveFragment;
            if (loveFragment != null) {
                loveFragment.asyncFrames();
            }
        } else if (position == 2) {
            FrameLoader travelFragment = this.activity.travelFragment;
            if (travelFragment != null) {
                travelFragment.asyncFrames();
            }
        } else if (position == 3) {
            FrameLoader posterFragment = this.activity.posterFragment;
            if (posterFragment != null) {
                posterFragment.asyncFrames();
            }
        } else if (position == 4) {
            FrameLoader socialFragment = this.activity.socialFragment;
            if (socialFragment != null) {
                socialFragment.asyncFrames();
            }
        } else if (position == 5) {
            FrameLoader festivalFragment = this.activity.festivalFragment;
            if (festivalFragment != null) {
                festivalFragment.asyncFrames();
            }
        } else if (position == 6) {
            FrameLoader otherFragment = this.activity.otherFragment;
            if (otherFragment != null) {
                otherFragment.asyncFrames();
            }
        }
    }
}
