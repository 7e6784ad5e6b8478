/*
 * Handles taps on the photo mixer screen's controls, choosing its behaviour from the action code
 * fixed at construction. Action 0 finishes the screen. Actions 1 to 3 each toggle one of three
 * panels (rvMixerPhotos, rvMixerBgs, llAdjustMixer) and first or afterwards hide whichever of the
 * other two is VISIBLE, so after a tap at most one panel is showing. Every view is fetched again
 * through _$_findCachedViewById before each read and each write, rather than kept in a field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.GallerySelectActivity;
import com.lormevik.photocollage.activity.PhotoMixerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state beyond its two final fields, so each click runs the same branch for a given
 * instance.
 */
public final class PhotoMixerClickListener implements View.OnClickListener {
    // 0: close, 1: photos panel, 2: backgrounds panel, 3: adjust panel
    public final int action;
    /**
     * Typed as Object and cast to PhotoMixerActivity inside every branch, action 0 included, so
     * passing any other object only fails at click time with a ClassCastException.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // The nested tests read inside-out: action 3 is handled in the innermost block, action 2
        // just after it, action 1 after the next block out, and action 0 in the outer else at the
        // end.
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        LinearLayout linearLayout = (LinearLayout) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.llAdjustMixer);
                        // Throws if the lookup returned null, for example when the current layout
                        // has no view with this id, instead of failing later on getVisibility.
                        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llAdjustMixer");
                        // This checks the same state as the other branches.
                        if (linearLayout.getVisibility() == View.GONE) {
                            LinearLayout linearLayout2 = (LinearLayout) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.llAdjustMixer);
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "llAdjustMixer");
                            linearLayout2.setVisibility(View.VISIBLE);
                        } else {
                            LinearLayout linearLayout3 = (LinearLayout) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.llAdjustMixer);
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "llAdjustMixer");
                            linearLayout3.setVisibility(View.GONE);
                        }
                        // The two lists are only hidden when exactly VISIBLE, so a list left
                        // INVISIBLE elsewhere keeps that state here.
                        RecyclerView recyclerView = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerBgs);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvMixerBgs");
                        if (recyclerView.getVisibility() == View.VISIBLE) {
                            RecyclerView recyclerView2 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerBgs);
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvMixerBgs");
                            recyclerView2.setVisibility(View.GONE);
                        }
                        RecyclerView recyclerView3 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerPhotos);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "rvMixerPhotos");
                        if (recyclerView3.getVisibility() == View.VISIBLE) {
                            RecyclerView recyclerView4 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerPhotos);
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView4, "rvMixerPhotos");
                            recyclerView4.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // Reached for any action other than 0 to 3, and throws a NullPointerException
                    // from the click handler.
                    throw null;
                }
                // Action 2 mirrors action 3 with the roles swapped: the background list is
                // toggled, then the adjust panel and the photo list are hidden if visible.
                RecyclerView recyclerView5 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerBgs);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView5, "rvMixerBgs");
                if (recyclerView5.getVisibility() == View.GONE) {
                    RecyclerView recyclerView6 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerBgs);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView6, "rvMixerBgs");
                    recyclerView6.setVisibility(View.VISIBLE);
                } else {
                    RecyclerView recyclerView7 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerBgs);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView7, "rvMixerBgs");
                    recyclerView7.setVisibility(View.GONE);
                }
                LinearLayout linearLayout4 = (LinearLayout) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.llAdjustMixer);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout4, "llAdjustMixer");
                if (linearLayout4.getVisibility() == View.VISIBLE) {
                    LinearLayout linearLayout5 = (LinearLayout) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.llAdjustMixer);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout5, "llAdjustMixer");
                    linearLayout5.setVisibility(View.GONE);
                }
                RecyclerView recyclerView8 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerPhotos);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView8, "rvMixerPhotos");
                if (recyclerView8.getVisibility() == View.VISIBLE) {
                    RecyclerView recyclerView9 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerPhotos);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView9, "rvMixerPhotos");
                    recyclerView9.setVisibility(View.GONE);
                }
                return;
            }
            // Action 1 hides the other two panels before deciding anything, so both are closed
            // even when the tap ends up opening the gallery below.
            RecyclerView recyclerView10 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerBgs);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView10, "rvMixerBgs");
            if (recyclerView10.getVisibility() == View.VISIBLE) {
                RecyclerView recyclerView11 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerBgs);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView11, "rvMixerBgs");
                recyclerView11.setVisibility(View.GONE);
            }
            LinearLayout linearLayout6 = (LinearLayout) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.llAdjustMixer);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout6, "llAdjustMixer");
            if (linearLayout6.getVisibility() == View.VISIBLE) {
                LinearLayout linearLayout7 = (LinearLayout) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.llAdjustMixer);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout7, "llAdjustMixer");
                linearLayout7.setVisibility(View.GONE);
            }
            // With exactly one entry in mixPhotos the tap opens GallerySelectActivity, passing
            // 1011 and requestAddPhoto to its start method, and leaves the photo list untouched;
            // with 0 or 2 or more entries it falls through to the toggle.
            if (((PhotoMixerActivity) this.activity).mixPhotos.size() == 1) {
                PhotoMixerActivity photoMixerActivity = (PhotoMixerActivity) this.activity;
                GallerySelectActivity.start(photoMixerActivity, 1011, photoMixerActivity.requestAddPhoto);
                // Returning here skips the photo-list toggle, so with one photo the list's
                // visibility stays as it was before the tap.
                return;
            }
            RecyclerView recyclerView12 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerPhotos);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView12, "rvMixerPhotos");
            // Same toggle rule as the other panels: GONE becomes VISIBLE, anything else becomes
            // GONE.
            if (recyclerView12.getVisibility() == View.GONE) {
                RecyclerView recyclerView13 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerPhotos);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView13, "rvMixerPhotos");
                recyclerView13.setVisibility(View.VISIBLE);
            } else {
                RecyclerView recyclerView14 = (RecyclerView) ((PhotoMixerActivity) this.activity)._$_findCachedViewById(R.id.rvMixerPhotos);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView14, "rvMixerPhotos");
                recyclerView14.setVisibility(View.GONE);
            }
        } else {
            ((PhotoMixerActivity) this.activity).finish();
        }
    }

    /**
     * Stores both arguments unchecked; an out-of-range action or a wrong activity type is only
     * noticed when onClick runs.
     */
    public PhotoMixerClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
