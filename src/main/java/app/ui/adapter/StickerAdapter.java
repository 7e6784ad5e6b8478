/*
 * One ImageView per sticker path, sized itemSize by itemSize pixels. Binding decodes the file at
 * half resolution. A tap and a long press each build a StickerClickListener with the bound
 * position and this adapter, using code 0 for the tap and 1 for the long press. The handler
 * reaches the receiver through listener.
 */
package app.ui.adapter;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.StickerClickListener;

/**
 * Grid of one sticker package: one image per file path. A tap chooses the sticker, a long press
 * asks to delete it (both through StickerClickListener).
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    /**
     * Receives the taps; StickerClickListener casts it to StickerDetailView.StickerItemHandler.
     */
    public interface StickerItemListener {
    }

    public final List<String> stickers;
    public final int packageIndex;
    public final int itemSize;
    public StickerItemListener listener;

    public StickerAdapter(List<String> stickers, int packageIndex, int itemSize, StickerItemListener listener) {
        this.stickers = stickers;
        this.packageIndex = packageIndex;
        this.itemSize = itemSize;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setPadding(8, 8, 8, 8);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves the width and height: a 512×512 sticker decodes to 256×256.
        options.inSampleSize = 2;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(stickers.get(position), options));
        holder.image.setOnClickListener(new StickerClickListener(0, position, this));
        // The long press reuses the code 1 handler by calling onClick directly. Returning true
        // consumes the event, so no tap is fired after it.
        holder.image.setOnLongClickListener(v -> {
            new StickerClickListener(1, position, this).onClick(v);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
