/*
 * Binds a list of background file paths to square image cells in a RecyclerView grid. The cell
 * edge is computed once in the constructor and applied to every inflated item. Glide loads each
 * path, showing a placeholder until the image arrives. The list is kept by reference, so whoever
 * adds paths must notify the adapter.
 */
package app.photo.collage.adapter;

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
 * Grid of a background package's images on its detail screen; each cell is width / columns square.
 */
public class BackgroundDetailAdapter extends RecyclerView.Adapter<BackgroundDetailAdapter.BackgroundViewHolder> {
    public final Activity activity;
    /**
     * Stored as given, not copied; changes made elsewhere show up after a notify call.
     */
    public final ArrayList<String> backgrounds;
    public final int itemSize;

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BackgroundViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivItemDetailImage);
        }
    }

    public BackgroundDetailAdapter(Activity activity, ArrayList<String> backgrounds, int width, int columns) {
        this.activity = activity;
        this.backgrounds = backgrounds;
        // Integer division, with columns clamped to at least 1. Example: width 1080 with 3 columns
        // gives 360 px. A columns count of 0 or below is treated as 1 instead of dividing by zero.
        this.itemSize = width / Math.max(columns, 1);
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shop_detail_image, parent, false);
        // Replacing the inflated layout params forces each cell to itemSize by itemSize, whatever
        // sizes the item layout declares.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        return new BackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        // Loading into the same ImageView makes Glide cancel that view's earlier request, so a
        // recycled holder never shows a stale image.
        Glide.with(activity).load(backgrounds.get(position)).placeholder(R.drawable.ic_image).into(holder.image);
    }
}
