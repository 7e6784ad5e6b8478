/*
 * The cell size is computed once in the constructor. Every inflated cell is forced to that square,
 * and Glide loads each path with a placeholder.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;

import java.util.ArrayList;

/**
 * Grid of a sticker package's images on its detail screen; each cell is width / columns square.
 */
public class StickerDetailAdapter extends RecyclerView.Adapter<StickerDetailAdapter.StickerViewHolder> {
    public final Activity activity;
    public final ArrayList<String> stickers;
    public final int itemSize;

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivItemDetailImage);
        }
    }

    public StickerDetailAdapter(Activity activity, ArrayList<String> stickers, int width, int columns) {
        this.activity = activity;
        this.stickers = stickers;
        // Math.max keeps a column count of 0 or less from dividing by zero; each cell then takes
        // the full width. With 1080 and 4 columns, cells are 270; integer division drops any
        // remainder.
        this.itemSize = width / Math.max(columns, 1);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shop_detail_image, parent, false);
        // These params override the size set in the inflated layout, so every cell is the computed
        // square.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        Glide.with(activity).load(stickers.get(position)).placeholder(R.drawable.ic_image).into(holder.image);
    }
}
