/*
 * Handles taps on one sticker in a StickerAdapter list: kind 0 chooses the sticker and kind 1
 * deletes it. Both read the sticker string at the stored position, cast the adapter's listener to
 * StickerDetailView.StickerItemHandler, and pass the string to the detail view's listener. Nothing
 * happens when the adapter has no listener.
 */
package unnamed;

import android.view.View;

import com.lormevik.photocollage.module.sticker.StickerDetailView;

import app.ui.adapter.StickerAdapter;
import app.util.AppUtils;

public final class StickerClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object adapter;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        StickerAdapter.StickerItemListener itemListener;
        if (i != 0) {
            // A delete goes through only when the handler is deletable, and otherwise the tap is
            // ignored.
            if (i == 1) {
                StickerAdapter stickerAdapter = (StickerAdapter) this.adapter;
                itemListener = stickerAdapter.listener;
                if (itemListener != null) {
                    String str = (String) stickerAdapter.stickers.get(this.position);
                    StickerDetailView.StickerItemHandler handler = (StickerDetailView.StickerItemHandler) itemListener;
                    if (handler.deletable) {
                        handler.detailView.listener.onDelete(str);
                    }
                }
            } else {
                throw null;
            }
        } else {
            StickerAdapter stickerAdapter = (StickerAdapter) this.adapter;
            itemListener = stickerAdapter.listener;
            if (itemListener != null) {
                String stringBuilder = String.valueOf(stickerAdapter.stickers.get(this.position));
                int i2 = ((StickerAdapter) this.adapter).packageIndex;
                StickerDetailView.StickerItemHandler handler2 = (StickerDetailView.StickerItemHandler) itemListener;
                StickerDetailView stickerDetailView = handler2.detailView;
                // A choice always goes through when mode is not 103. In mode 103 it also needs
                // available and, if vipRequired is set, either AppUtils.isVip() or unlocked.
                // Example: mode 103, available, vipRequired, not VIP, unlocked: onChoose runs.
                if (stickerDetailView.mode != 103 || stickerDetailView.available && (!stickerDetailView.vipRequired || AppUtils.isVip() || handler2.detailView.unlocked)) {
                    handler2.detailView.listener.onChoose(stringBuilder);
                }
            }
        }
    }

    /**
     * position is final, so this listener always refers to the same list index, which must be in
     * range of stickers when clicked.
     */
    public StickerClickListener(int i, int i2, Object obj) {
        this.kind = i;
        this.position = i2;
        this.adapter = obj;
    }
}
