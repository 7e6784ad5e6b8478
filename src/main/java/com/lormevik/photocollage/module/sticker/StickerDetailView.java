package com.lormevik.photocollage.module.sticker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.adapter.StickerAdapter;

/**
 * The sticker grid of one tab of the sticker panel.
 */
public class StickerDetailView extends FrameLayout {

    /**
     * A sticker file chosen or asked to be deleted.
     */
    public interface Listener {
        void onChoose(String path);

        void onDelete(String path);
    }

    // Custom stickers (deletable) and downloaded packages (may need VIP)
    public static final int MODE_CUSTOM = 101;
    public static final int MODE_PACKAGE = 103;

    /**
     * Passes the adapter's taps to the view; deletable only for the custom stickers.
     */
    public static class StickerItemHandler implements StickerAdapter.StickerItemListener {
        public final StickerDetailView detailView;
        public final boolean deletable;

        public StickerItemHandler(StickerDetailView detailView, boolean deletable) {
            this.detailView = detailView;
            this.deletable = deletable;
        }
    }

    public final int mode;
    /**
     * In MODE_PACKAGE: the package files are present.
     */
    public boolean available;
    public boolean vipRequired;
    public boolean unlocked;
    public Listener listener;
    public final RecyclerView recyclerView;

    /**
     * pageWidth and columnCount size the grid; 0 is the default: screen width, 5 columns.
     */
    public StickerDetailView(Context context, int mode, List<String> stickers, int packageIndex, int pageWidth, int columnCount, Listener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
        this.available = !stickers.isEmpty();
        int columns = columnCount > 0 ? columnCount : 5;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        int itemSize = (pageWidth > 0 ? pageWidth : context.getResources().getDisplayMetrics().widthPixels) / columns;
        recyclerView.setAdapter(new StickerAdapter(stickers, packageIndex, itemSize,
                new StickerItemHandler(this, mode == MODE_CUSTOM)));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
