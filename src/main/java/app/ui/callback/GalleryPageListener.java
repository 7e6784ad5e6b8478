/*
 * Tracks which gallery page is showing and swaps two header labels to match. Page 0 shows
 * tvCurrentAll, and any other page shows tvCurrentAlbum. The selected index is stored on the
 * activity as currentPage.
 */
package app.ui.callback;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.GallerySelectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryPageListener implements ViewPager.OnPageChangeListener {

    public final GallerySelectActivity activity;

    public GalleryPageListener(GallerySelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll offsets and scroll state changes are ignored; only the final page selection matters.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        // Stored before the labels change, so currentPage already holds the new index.
        activity.currentPage = i;
        // Example: selecting page 2 hides tvCurrentAll and shows tvCurrentAlbum, and going back to
        // page 0 reverses that. After each selection exactly one of the two labels is visible.
        if (i == 0) {
            TextView tvCurrentAll = (TextView) activity._$_findCachedViewById(R.id.tvCurrentAll);
            // A missing label fails this Kotlin null check with an exception, before setVisibility
            // is reached.
            Intrinsics.checkExpressionValueIsNotNull(tvCurrentAll, "tvCurrentAll");
            tvCurrentAll.setVisibility(View.VISIBLE);
            TextView tvCUrrentAlbum = (TextView) activity._$_findCachedViewById(R.id.tvCurrentAlbum);
            Intrinsics.checkExpressionValueIsNotNull(tvCUrrentAlbum, "tvCurrentAlbum");
            tvCUrrentAlbum.setVisibility(View.GONE);
        } else {
            TextView tvCurrentAll = (TextView) activity._$_findCachedViewById(R.id.tvCurrentAll);
            Intrinsics.checkExpressionValueIsNotNull(tvCurrentAll, "tvCurrentAll");
            tvCurrentAll.setVisibility(View.GONE);
            TextView tvCurrentAlbum = (TextView) activity._$_findCachedViewById(R.id.tvCurrentAlbum);
            Intrinsics.checkExpressionValueIsNotNull(tvCurrentAlbum, "tvCurrentAlbum");
            tvCurrentAlbum.setVisibility(View.VISIBLE);
        }
    }
}
