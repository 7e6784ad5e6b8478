/*
 * Gives a ViewPager one ImageView per drawable id in images, creating each page when the pager
 * asks for it and removing it when it leaves. A tap on a page is passed to AdPromotionCallback
 * with that page's index.
 */
package app.photo.collage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.photo.collage.ui.AdPromotionCallback;

/**
 * Pages of the VIP screen's promotion banner, one image each.
 */
public class AdPromotionAdapter extends PagerAdapter {
    public final Activity activity;
    public final int[] images;
    public final AdPromotionCallback callback;

    public AdPromotionAdapter(Activity activity, int[] images, AdPromotionCallback callback) {
        this.activity = activity;
        this.images = images;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages, so the pager shows nothing instead of failing.
        return images == null ? 0 : images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        // position is captured per page, so the callback receives the index of the tapped page.
        imageView.setOnClickListener(v -> callback.onItemClick(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView added in instantiateItem, which is why this cast holds.
        container.removeView((View) object);
    }
}
