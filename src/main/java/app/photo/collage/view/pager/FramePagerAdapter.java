/*
 * Serves the caller's fragment list to a ViewPager, one page per entry. The adapter reads the list
 * it was handed, so the page count and order follow that list.
 */
package app.photo.collage.view.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the frame categories, one fragment each, in the order they were added.
 */
public class FramePagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;

    public FramePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed. Neighbouring pages that the
        // pager keeps alive go no further than started.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
