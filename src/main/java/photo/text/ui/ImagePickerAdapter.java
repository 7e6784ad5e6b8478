/*
 * Shows ImageItem entries as square cells in a RecyclerView. onBindViewHolder picks each cell's
 * content from the item's type: a fixed icon for type 0, a drawable resource loaded through Glide
 * for type 1, or a file path loaded through Glide for any other type. Cell size is width divided
 * by columns. selectedIndex decides which cell shows the selection mark, and each cell's container
 * gets an ImageItemClickListener built from this adapter and the cell's position.
 */
package photo.text.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;

import photo.collage.editor.model.ImageItem;
import app.util.AppUtils;

import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public ImagePickListener listener;
    public List<ImageItem> imageItems;
    /**
     * -1 matches no adapter position, so no cell is marked until this is set. Changing it alone
     * does not refresh rows that are already bound; they update only when rebound.
     */
    public int selectedIndex = -1;
    /**
     * These initial values are always replaced, because the only constructor assigns both from its
     * arguments.
     */
    public int columns = 6;
    public int width = AppUtils.getScreenWidth();

    public interface ImagePickListener {
        void onPick(int i2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_text_image_picker, parent, false));
    }

    public ImagePickerAdapter(Context context, List<ImageItem> imageItems2, ImagePickListener imagePickListener, int columns2, int width2) {
        this.context = context;
        this.listener = imagePickListener;
        this.imageItems = imageItems2;
        this.columns = columns2;
        this.width = width2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are created.
        return this.imageItems != null ? this.imageItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        ImageItem item = this.imageItems.get(i2);
        // Each branch sets the visibility of both image views, because a recycled cell may still
        // show whichever view its previous item used.
        if (item.type == 0) {
            holder.image.setVisibility(View.GONE);
            holder.noneImage.setVisibility(View.VISIBLE);
            holder.noneImage.setImageResource(R.drawable.ic_forbid);
        } else if (item.type == 1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.noneImage.setVisibility(View.GONE);
            Glide.with(this.context).load(Integer.valueOf(item.resId)).into(holder.image);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.noneImage.setVisibility(View.GONE);
            Glide.with(this.context).load(item.path).into(holder.image);
        }
        // Square cells sized so that the given number of columns fills the width
        int pickerWidth = this.width / this.columns;
        // Integer division floors the size: width 1080 with 6 columns gives 180-pixel squares,
        // while 7 columns gives 154, leaving 2 pixels unused. columns must be non-zero or this
        // divides by zero.
        holder.container.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(pickerWidth, pickerWidth));
        if (this.selectedIndex == i2) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        // The listener captures the bound position i2, not the item.
        holder.container.setOnClickListener(new ImageItemClickListener(this, i2));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView image;
        public ImageView noneImage;
        public View selectedMark;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.rlItemTextImageContainer);
            this.noneImage = (ImageView) itemView.findViewById(R.id.ivItemTextNoneImage);
            this.image = (ImageView) itemView.findViewById(R.id.ivItemTextImage);
            this.selectedMark = itemView.findViewById(R.id.vItemTextImageSelected);
        }
    }
}
