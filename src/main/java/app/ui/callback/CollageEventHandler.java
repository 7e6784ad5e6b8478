/*
 * Keeps the collage activity in step with its collage view. Add, delete, freestyle-select and swap
 * events edit collagePhotoBeans in place. Selection and touch events switch the footer between the
 * main footer bar, the shape menu and the llSwapDes panel. Outside freestyle mode, add and delete
 * also point the shape adapter at the icon set for the new shape count and reselect its first
 * layout. All shared state lives on the activity this handler holds; it keeps none of its own.
 */
package app.ui.callback;

import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;

import app.collage.render.CollagePoints;
import app.model.CollagePhotoBean;
import app.model.CollageItem;

public final class CollageEventHandler implements CollageView.EventListener {
    public final CollagePhotoActivity activity;

    public CollageEventHandler(CollagePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends the new photo at the end of the list. Outside freestyle mode the adapter gets
     * collageIconArray[shapeCount - 1], so a shapeCount of 3 selects entry 2, and a shapeCount of
     * 0 would throw ArrayIndexOutOfBoundsException when an adapter is set.
     */
    @Override
    public void onAddUpdate(int shapeCount, Uri uri) {
        activity.collagePhotoBeans.add(new CollagePhotoBean(uri));
        if (!activity.freestyle) {
            if (activity.shapeAdapter != null) {
                activity.shapeAdapter.selectedIndex = 0;
            }
            // The layouts were built again, with the first one shown
            activity.currentIndex = 0;
            // Each adapter use is guarded on its own, so with no adapter only currentIndex is
            // reset.
            if (activity.shapeAdapter != null) {
                activity.shapeAdapter.collagePoints = CollagePoints.collageIconArray[shapeCount - 1];
            }
            if (activity.shapeAdapter != null) {
                activity.shapeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An out-of-range position leaves the list untouched, but the rest of the method still runs.
     * With one shape left outside freestyle mode, the shape menu is reset before the adapter
     * update, which uses collageIconArray[shapeCount - 1] as in onAddUpdate.
     */
    @Override
    public void onDeleteUpdate(int position, int shapeCount) {
        //删除图片
        if (position < activity.collagePhotoBeans.size()) {
            activity.collagePhotoBeans.remove(position);
        }
        if (shapeCount == 1 && !activity.freestyle) {
            activity.resetShapeMenu();
        }
        if (!activity.freestyle) {
            if (activity.shapeAdapter != null) {
                activity.shapeAdapter.selectedIndex = 0;
            }
            // The layouts were built again, with the first one shown
            activity.currentIndex = 0;
            if (activity.shapeAdapter != null) {
                activity.shapeAdapter.collagePoints = CollagePoints.collageIconArray[shapeCount - 1];
            }
            if (activity.shapeAdapter != null) {
                activity.shapeAdapter.notifyDataSetChanged();
            }
        }
        // Every delete ends with the main footer and its line shown and the shape menu hidden,
        // whatever mode is active.
        HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
        hsvCollageFooter.setVisibility(View.VISIBLE);
        View vLineFooter = activity._$_findCachedViewById(R.id.vLineFooter);
        vLineFooter.setVisibility(View.VISIBLE);
        HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
        hsvCollageFooterShapeMenu.setVisibility(View.GONE);
    }

    /**
     * Moves the bean at position to the end and shifts each later bean forward by one; earlier
     * beans keep their places. With [A, B, C, D] and position 1: i=1 gives [A, C, C, D], i=2 gives
     * [A, C, D, D], and i=3 writes B, giving [A, C, D, B].
     */
    @Override
    public void onFreestyleSelect(int position) {
        int length = activity.collagePhotoBeans.size();
        // current is read before the loop overwrites its slot; a position outside the list makes
        // get throw.
        CollagePhotoBean current = activity.collagePhotoBeans.get(position);
        //交换位置,在列表中最后那个和自己交换位置,其余的前移一位,
        for (int i = 0; i < length; i++) {
            if (i >= position) {
                if (i < length - 1) {
                    activity.collagePhotoBeans.set(i, activity.collagePhotoBeans.get(i + 1));
                } else {
                    activity.collagePhotoBeans.set(i, current);
                }
            }
        }
    }

    /**
     * A shape value of 1 hides the delete, swap, filter and replace buttons; other values leave
     * them as they were. Past that step, the main footer and its line are hidden. Unless the shape
     * menu is already visible, the menu then fades in and the footer fades out over 500 ms.
     */
    @Override
    public void onSelectShape(int shape) {
        if (shape == 1) {
            activity._$_findCachedViewById(R.id.btnShapeDelete).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.btnShapeSwap).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.btnShapeFilter).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.btnShapeReplace).setVisibility(View.GONE);
        }

        // footer is not shown
        if (activity.isTextSettingShowing) return;

        HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
        hsvCollageFooter.setVisibility(View.GONE);
        View vLineFooter = activity._$_findCachedViewById(R.id.vLineFooter);
        vLineFooter.setVisibility(View.GONE);
        hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
        hsvCollageFooter.setVisibility(View.GONE);
        HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
        // Returning here stops a repeated selection from replaying the fade while the menu already
        // shows.
        if (hsvCollageFooterShapeMenu.getVisibility() == View.VISIBLE) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimationFadeOut = new AlphaAnimation(1.0f, 0.0f);
        AlphaAnimation alphaAnimationFadeIn = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimationFadeOut.setDuration(500);
        alphaAnimationFadeIn.setDuration(500);
        hsvCollageFooterShapeMenu = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
        hsvCollageFooterShapeMenu.setAnimation(alphaAnimationFadeIn);
        hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
        hsvCollageFooter.setAnimation(alphaAnimationFadeOut);
        animationSet.start();
        hsvCollageFooterShapeMenu = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
        hsvCollageFooterShapeMenu.setVisibility(View.VISIBLE);
        hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
        hsvCollageFooter.setVisibility(View.GONE);
        vLineFooter = activity._$_findCachedViewById(R.id.vLineFooter);
        vLineFooter.setVisibility(View.GONE);
    }

    /**
     * Returns the footer to its resting layout: the main footer and its line visible, the shape
     * menu and llSwapDes hidden. This is the same footer layout onDeleteUpdate leaves.
     */
    @Override
    public void onUnSelectShape() {
        HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
        hsvCollageFooter.setVisibility(View.VISIBLE);
        View vLineFooter = activity._$_findCachedViewById(R.id.vLineFooter);
        vLineFooter.setVisibility(View.VISIBLE);
        HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
        hsvCollageFooterShapeMenu.setVisibility(View.GONE);
        LinearLayout llSwapDes = (LinearLayout) activity._$_findCachedViewById(R.id.llSwapDes);
        llSwapDes.setVisibility(View.GONE);
    }

    /**
     * Touches are ignored while text settings show or a freestyle cell is selected. Otherwise the
     * sticker view and each type-2 item stop editing, and text edit closes. Footer submenus also
     * hide, and the sticker adjust panel gives way to the main footer and its line.
     */
    @Override
    public void onTouchDownEvent() {
        if (activity.isTextSettingShowing || (activity.collageView != null
                && activity.collageView.getIsFreestyleCellSelect())) {
            return;
        }

        // reset sticker view
        if (activity.stickerView != null)
            activity.stickerView.setInEdit(false);

        // reset text view
        if (activity.collageView != null
                && activity.collageView.items != null
                && activity.collageView.items.size() > 0
        ) {
            // The loop runs only when items is non-null and non-empty, and it skips items with a
            // null view.
            for (CollageItem item : activity.collageView.items) {
                // type 2 holds a text view
                if (item.type == 2 && item.view != null) {
                    item.view.setEditSelected(false);
                }
            }
        }
        if (activity.isTextEditShowing) activity.setTextEditVisible(false);

        activity.hideFooterSubMenus();

        // reset tab bar
        boolean shapeLocked = activity.freestyle;
        activity._$_findCachedViewById(R.id.rlAdjustSticker).setVisibility(View.GONE);
        activity._$_findCachedViewById(R.id.vLineFooter).setVisibility(View.VISIBLE);
        activity._$_findCachedViewById(R.id.hsvCollageFooter).setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the beans at from and to. When from equals to, the list stays as it was; an index
     * outside the list throws. When llSwapDes is visible, it fades out and the shape menu fades in
     * over 500 ms, ending with the menu visible; otherwise no view changes.
     */
    @Override
    public void onSwapDone(int from, int to) {
        // photoFrom holds the first bean before set overwrites its slot.
        CollagePhotoBean photoFrom = activity.collagePhotoBeans.get(from);
        activity.collagePhotoBeans.set(from, activity.collagePhotoBeans.get(to));
        activity.collagePhotoBeans.set(to, photoFrom);
        LinearLayout llSwapDes = (LinearLayout) activity._$_findCachedViewById(R.id.llSwapDes);
        if (llSwapDes.getVisibility() == View.VISIBLE) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimationFadeOut = new AlphaAnimation(1.0f, 0.0f);
            AlphaAnimation alphaAnimationFadeIn = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimationFadeOut.setDuration(500);
            alphaAnimationFadeIn.setDuration(500);
            HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
            hsvCollageFooterShapeMenu.setAnimation(alphaAnimationFadeIn);
            llSwapDes = (LinearLayout) activity._$_findCachedViewById(R.id.llSwapDes);
            llSwapDes.setAnimation(alphaAnimationFadeOut);
            animationSet.start();
            hsvCollageFooterShapeMenu = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
            hsvCollageFooterShapeMenu.setVisibility(View.VISIBLE);
            llSwapDes = (LinearLayout) activity._$_findCachedViewById(R.id.llSwapDes);
            llSwapDes.setVisibility(View.GONE);
        }
    }
}
