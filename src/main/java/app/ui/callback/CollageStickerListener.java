/*
 * Keeps the collage item list, the sticker container and the bottom panels in step with a
 * sticker's delete, edit and bring-to-front actions. The StickerView being deleted is read from
 * ref.element, which is shared with whoever created the listener. An item matches a sticker when
 * its type is 1 and its layer id is equal, and only the first match is acted on. Editing moves the
 * activity's selected sticker to the new one and clears text and shape selection in the collage
 * view.
 */
package app.ui.callback;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.widget.StickerView;

import java.util.Iterator;
import java.util.List;

import app.model.CollageItem;
import kotlin.jvm.internal.Ref;

public final class CollageStickerListener implements StickerView.OperationListener {
    public final CollagePhotoActivity activity;
    /**
     * Holds the StickerView that onDeleteClick removes; it is read on each delete, so element must
     * be set before a delete click arrives.
     */
    public final Ref.ObjectRef ref;

    public CollageStickerListener(CollagePhotoActivity activity, Ref.ObjectRef ref) {
        this.activity = activity;
        this.ref = ref;
    }

    @Override public void onDeleteClick() {
        ((StickerView) ref.element).destroySticker();
        // The sticker is destroyed first and removed from the container last. Its list entry is
        // removed in between, and only when a collage view exists and its list is non-empty.
        CollageView collageView = activity.collageView;
        if (collageView != null) {
            StickerView stickerView = (StickerView) ref.element;
            if (collageView.items != null && collageView.items.size() > 0) {
                Iterator<CollageItem> it2 = collageView.items.iterator();
                // i counts non-matching items until a match is found; if the iterator runs out, i
                // becomes -1. Example: for items [text, sticker A, sticker B] with B deleted, i
                // ends at 2.
                int i = 0;
                while (true) {
                    if (it2.hasNext()) {
                        CollageItem item = it2.next();
                        if (item.type == 1 && item.layerId.equals(stickerView.getLayerId())) {
                            break;
                        }
                        i++;
                    } else {
                        i = -1;
                        break;
                    }
                }
                if (i > -1) {
                    collageView.items.remove(i);
                }
            }
        }
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlCollageContainer)).removeView((StickerView) ref.element);
        // Deleting ends sticker editing, so the footer comes back and the adjust panel hides,
        // undoing what onEdit set.
        View vLineFooter = activity._$_findCachedViewById(R.id.vLineFooter);
        vLineFooter.setVisibility(View.VISIBLE);
        HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
        hsvCollageFooter.setVisibility(View.VISIBLE);
        RelativeLayout rlAdjustSticker = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker);
        rlAdjustSticker.setVisibility(View.GONE);
    }

    @Override public void onEdit(StickerView stickerView) {
        // The old sticker leaves edit mode before the new one is stored and enabled, so this call
        // does not leave both in edit mode.
        StickerView stickerView2 = activity.stickerView;
        if (stickerView2 != null) {
            stickerView2.setInEdit(false);
        }
        activity.stickerView = stickerView;
        stickerView.setInEdit(true);
        CollageView collageView = activity.collageView;
        if (collageView != null) {
            collageView.setCurrentTextSelect(false);
        }
        // Text and shape selection are cleared so that only the sticker stays selected; the shape
        // listener hears of the unselect before selectingShape is reset.
        CollageView collageView2 = activity.collageView;
        if (collageView2 != null) {
            collageView2.clearSelection();
            CollageView.EventListener shapeListener = collageView2.shapeListener;
            if (shapeListener != null) {
                shapeListener.onUnSelectShape();
            }
            collageView2.selectingShape = false;
        }
        activity.closeOtherPanels();
        StickerScrollLayout llStickers = (StickerScrollLayout) activity._$_findCachedViewById(R.id.llStickers);
        // The adjust panel opens only while the sticker picker is hidden. INVISIBLE, unlike GONE,
        // keeps the footer's space in the layout.
        if (llStickers.getVisibility() != View.VISIBLE) {
            RelativeLayout rlAdjustSticker = (RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker);
            rlAdjustSticker.setVisibility(View.VISIBLE);
            View vLineFooter = activity._$_findCachedViewById(R.id.vLineFooter);
            vLineFooter.setVisibility(View.INVISIBLE);
            HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) activity._$_findCachedViewById(R.id.hsvCollageFooter);
            hsvCollageFooter.setVisibility(View.INVISIBLE);
            AppCompatSeekBar sbStickerAlpha = (AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbStickerAlpha);
            StickerView stickerView3 = activity.stickerView;
            // The seek bar and its label both start from the sticker's own alpha progress, or from
            // 0 if the activity holds no sticker.
            sbStickerAlpha.setProgress(stickerView3 != null ? stickerView3.getAlphaProgress() : 0);
            TextView tvStickerOpacity = (TextView) activity._$_findCachedViewById(R.id.tvStickerOpacity);
            StickerView stickerView4 = activity.stickerView;
            tvStickerOpacity.setText(String.valueOf(stickerView4 != null ? stickerView4.getAlphaProgress() : 0));
        }
    }

    @Override public void onTop(StickerView topSticker) {
        CollageView collageView = activity.collageView;
        if (collageView != null) {
            if (collageView.items != null && collageView.items.size() > 0) {
                Iterator<CollageItem> it2 = collageView.items.iterator();
                // This is the same search as in onDeleteClick: i ends at the first matching index,
                // or at -1 when there is no match.
                int i = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i = -1;
                        break;
                    }
                    CollageItem item = it2.next();
                    if (item.type == 1 && item.layerId.equals(topSticker.getLayerId())) {
                        break;
                    }
                    i++;
                }
                // Example: with 3 items, a match at index 0 is removed and appended, becoming
                // index 2. A match at 2 is already last and leaves the list alone, and -1 changes
                // nothing.
                int last = collageView.items.size();
                // Move the found item to the end of the list unless it is already there
                if ((i <= -1 || i != last - 1) && i > -1) {
                    List<CollageItem> list = collageView.items;
                    if (list != null && last > i) {
                        CollageItem item2 = list.remove(i);
                        collageView.items.add(item2);
                    }
                }
            }
        }
    }
}
