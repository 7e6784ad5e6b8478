/*
 * Keeps the editor's sticker views and its layerItems list in step as stickers are deleted,
 * selected and raised. A sticker's entry in layerItems is the first CollageItem with type 1 whose
 * layerId equals the sticker's getLayerId(). onDeleteClick removes that entry, and onTop moves it
 * to the end of the list. onEdit makes the given sticker the activity's currentSticker, turns off
 * text selection and shows the border. It fills the opacity controls only when the llStickers
 * strip is hidden.
 */
package app.ui.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.widget.StickerView;

import app.model.CollageItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Handles delete, select and bring-to-front for stickers in the editor. stickerRef.element holds the
 * sticker used by onDeleteClick, while onEdit and onTop act on the sticker passed in.
 */
public final class StickerEditListener implements StickerView.OperationListener {
    public final EditImageActivity activity;
    /**
     * element is read on every delete, not at construction, so whatever sticker is stored there at
     * that moment is the one removed.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef stickerRef;

    public StickerEditListener(EditImageActivity editImageActivity, kotlin.jvm.internal.Ref.ObjectRef stickerRef) {
        this.activity = editImageActivity;
        this.stickerRef = stickerRef;
    }

    @Override // com.lormevik.photocollage.widget.StickerView.OperationListener
    public void onDeleteClick() {
        ((StickerView) this.stickerRef.element).destroySticker();
        EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        if (editorView != null) {
            StickerView stickerView = (StickerView) this.stickerRef.element;
            List<CollageItem> list = editorView.layerItems;
            if (list != null && list.size() > 0) {
                // A linear search that leaves i at the first matching index, or -1 when nothing
                // matches. For example, with items [text, sticker A, sticker B], deleting B gives
                // i = 2.
                Iterator<CollageItem> iterator = editorView.layerItems.iterator();
                int i = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    CollageItem item = iterator.next();
                    if (item.type == 1 && item.layerId.equals(stickerView.getLayerId())) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i > -1) {
                    // Only the first match is removed; the entries after it shift down one place.
                    editorView.layerItems.remove(i);
                }
            }
        }
        ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).stickerLayout.removeView((StickerView) this.stickerRef.element);
        EditorView editorView2 = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        if (editorView2 != null) {
            // The selection border and the adjust panel are hidden, since no sticker is left
            // selected.
            editorView2.showBorder(false);
        }
        RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlAdjustSticker);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustSticker");
        relativeLayout.setVisibility(View.GONE);
    }

    @Override // com.lormevik.photocollage.widget.StickerView.OperationListener
    public void onEdit(StickerView stickerView) {
        int i;
        StickerView stickerView2 = this.activity.currentSticker;
        if (stickerView2 != null) {
            // The old selection leaves edit mode before the new one enters it, so both don't stay
            // in edit mode.
            stickerView2.setInEdit(false);
        }
        this.activity.currentSticker = stickerView;
        stickerView.setInEdit(true);
        EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        if (editorView != null) {
            editorView.setCurrentTextSelect(false);
        }
        EditorView editorView2 = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        if (editorView2 != null) {
            editorView2.showBorder(true);
        }
        LinearLayout linearLayout = (StickerScrollLayout) this.activity._$_findCachedViewById(R.id.llStickers);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llStickers");
        // The opacity panel is opened and refreshed only while the sticker strip is hidden;
        // otherwise it keeps its current state.
        if (linearLayout.getVisibility() != View.VISIBLE) {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.rlAdjustSticker);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdjustSticker");
            relativeLayout.setVisibility(View.VISIBLE);
            AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.activity._$_findCachedViewById(R.id.sbStickerAlpha);
            Intrinsics.checkExpressionValueIsNotNull(appCompatSeekBar, "sbStickerAlpha");
            StickerView stickerView3 = this.activity.currentSticker;
            if (stickerView3 != null) {
                i = stickerView3.getAlphaProgress();
            } else {
                i = 0;
            }
            // The seek bar and the label below both show the same getAlphaProgress value; 0 is
            // used when there is no current sticker.
            appCompatSeekBar.setProgress(i);
            TextView textView = (TextView) this.activity._$_findCachedViewById(R.id.tvStickerOpacity);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvStickerOpacity");
            StickerView stickerView4 = this.activity.currentSticker;
            textView.setText(String.valueOf(stickerView4 != null ? stickerView4.getAlphaProgress() : 0));
        }
    }

    @Override // com.lormevik.photocollage.widget.StickerView.OperationListener
    public void onTop(StickerView stickerView) {
        EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
        if (editorView != null) {
            List<CollageItem> list = editorView.layerItems;
            if (list != null && list.size() > 0) {
                int i = 0;
                Iterator<CollageItem> iterator = editorView.layerItems.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    CollageItem item = iterator.next();
                    if (item.type == 1 && item.layerId.equals(stickerView.getLayerId())) {
                        break;
                    }
                    i++;
                }
                // Example: with 4 items and the sticker at index 3, size - 1 = 3, so nothing
                // moves. At index 1, the entry is removed and appended, ending at index 3 while
                // the two entries after it shift down one.
                int size = editorView.layerItems.size();
                // nothing to do when the sticker is missing or already the last (topmost) layer
                if (i > -1 && i == size - 1 || i <= -1) {
                    return;
                }
                List<CollageItem> items = editorView.layerItems;
                if (items != null && size > i) {
                    CollageItem item = items.remove(i);
                    // Only the order of the list changes; the sticker view's own position in
                    // stickerLayout is not touched here.
                    editorView.layerItems.add(item);
                }
                return;
            }
        }
    }
}
