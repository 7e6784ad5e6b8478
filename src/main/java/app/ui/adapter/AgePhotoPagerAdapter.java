/*
 * Feeds a ViewPager with pages inflated from layout_age_photo, and each page's root view is also
 * the key object the pager keeps for it. instantiateItem decides, when a page is created, what
 * image the page loads, whether it is blurred and whether the lock icon and overlay show, reading
 * the bitmaps and the unlocked flag at that moment. It also stores the lock icons of pages 1 and 2
 * so that shakeUnlock can animate them later. destroyItem removes the same view that
 * instantiateItem added.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.lormevik.photocollage.R;

/**
 * Always three pages. Page 0 loads sampleUrl. Pages 1 and 2 show firstBitmap and secondBitmap,
 * blurred by BlurTransformation(6, 8) and covered by the unlock panel until unlocked is true.
 */
public class AgePhotoPagerAdapter extends PagerAdapter {
    public Context context;
    public Bitmap firstBitmap;
    /**
     * Assigned only when page 1 is instantiated; shakeUnlock(1) dereferences it, so page 1 must
     * have been created first. secondUnlockView follows the same rule for page 2.
     */
    public ImageView firstUnlockView;
    public UnlockListener listener;
    public String sampleUrl;
    public Bitmap secondBitmap;
    public ImageView secondUnlockView;
    /**
     * Read only inside instantiateItem, so pages that already exist keep the locked or unlocked
     * look they were built with.
     */
    public boolean unlocked = false;

    public interface UnlockListener {
        void onAdUnlockClick();

        void onVipUnlockClick();
    }

    public AgePhotoPagerAdapter(Context context2, String str, UnlockListener unlockListener) {
        this.context = context2;
        this.sampleUrl = str;
        this.listener = unlockListener;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Inflated without a parent; the page is attached to viewGroup only at the end, after its
        // content has been decided.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_age_photo, null);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llUnlockAgePhoto);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivUnlock);
        // Both unlock buttons get listeners on every page, including page 0, where the overlay is
        // hidden.
        inflate.findViewById(R.id.llAdUnlock).setOnClickListener(new AdUnlockClickListener(this));
        inflate.findViewById(R.id.llVipUnlock).setOnClickListener(new VipUnlockClickListener(this));
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.ivAgePhoto);
        // Page 0 hides the icon and the overlay and loads sampleUrl unblurred, whatever unlocked
        // is.
        if (i == 0) {
            imageView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            Glide.with(viewGroup.getContext()).load(this.sampleUrl).into(imageView2);
        } else if (i == 1) {
            this.firstUnlockView = imageView;
            // With no bitmap, nothing is loaded and the icon and overlay keep the visibility they
            // were inflated with.
            if (this.firstBitmap != null) {
                if (this.unlocked) {
                    imageView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    Glide.with(viewGroup.getContext()).load(this.firstBitmap).into(imageView2);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.VISIBLE);
                    Glide.with(viewGroup.getContext()).load(this.firstBitmap).apply(new RequestOptions().transform(new BlurTransformation(6, 8))).into(imageView2);
                }
            }
        } else {
            this.secondUnlockView = imageView;
            if (this.secondBitmap != null) {
                if (this.unlocked) {
                    imageView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    Glide.with(viewGroup.getContext()).load(this.secondBitmap).into(imageView2);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.VISIBLE);
                    Glide.with(viewGroup.getContext()).load(this.secondBitmap).apply(new RequestOptions().transform(new BlurTransformation(6, 8))).into(imageView2);
                }
            }
        }
        // The inflated view itself is returned, which lets isViewFromObject compare by identity
        // and lets destroyItem cast obj back to View.
        viewGroup.addView(inflate);
        return inflate;
    }

    // Wiggles the lock icon of page 1 or 2
    public void shakeUnlock(int i) {
        // The rotation pivots on the icon's centre (type 1, relative to self, at 0.5 of width and
        // height). CycleInterpolator(4) turns time into a sine wave of four cycles. Over 3000 ms
        // the icon therefore swings between +20 and -20 degrees four times, 750 ms per cycle, and
        // it ends back at 0.
        Animation animation = new RotateAnimation(0.0f, 20.0f, 1, 0.5f, 1, 0.5f);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(3000L);
        // Any position other than 1 or 2 does nothing.
        if (i == 1) {
            this.firstUnlockView.startAnimation(animation);
        } else if (i == 2) {
            this.secondUnlockView.startAnimation(animation);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }
}
