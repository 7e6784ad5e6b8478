package com.collage.editor.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopActivity;

/**
 * Moves the shop's tab marker: the sticker tab's line shows while the sticker page (0) is on
 * screen.
 */
public class ShopPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ShopActivity activity;

    public ShopPageChangeListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.findViewById(R.id.vLineSticker).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
