/*
 * Serves the shop's pages straight from the given list: page n is fragments.get(n), and the page
 * count is the list's size.
 */
package com.collage.editor.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the shop, one fragment each, in list order.
 */
public class ShopPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public ShopPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state; the other pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
