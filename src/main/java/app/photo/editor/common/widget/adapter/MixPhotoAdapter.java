/*
 * Binds the mixer's photos into rows inflated from item_mix_photo, loads each photo with Glide and
 * routes taps to PhotoAdapterListener. The adapter never edits items itself. The listener gets
 * either an add request or the position of the row to remove, and it must change the list and
 * notify the adapter.
 */
package app.photo.editor.common.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;

import java.util.List;

import app.photo.editor.bean.MixPhotoItem;

/**
 * The mixer's photo list: the first entry (empty path) adds a photo, the others show their photo
 * with a remove button.
 */
public class MixPhotoAdapter extends RecyclerView.Adapter<MixPhotoAdapter.PhotoHolder> {
    public final Context context;
    public final List<MixPhotoItem> items;
    public final PhotoAdapterListener listener;

    public interface PhotoAdapterListener {
        void onClickAdd();

        void onRemoveClick(int index);
    }

    public MixPhotoAdapter(Context context, List<MixPhotoItem> items, PhotoAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_mix_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        MixPhotoItem item = items.get(position);
        // An empty or null path marks the add entry. The add label and the remove button swap
        // visibility on this flag, so every row shows exactly one of them.
        boolean add = TextUtils.isEmpty(item.path);
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.remove.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            // A recycled holder may still have a pending load or an image from a photo row, so
            // both are cleared before the add entry is shown.
            Glide.with(context).clear(holder.photo);
            holder.photo.setImageDrawable(null);
        } else {
            // A content Uri string is parsed so that Glide opens it as a Uri. A plain path is
            // loaded as a file.
            Glide.with(context).load(item.isUri ? Uri.parse(item.path) : item.path).into(holder.photo);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the body of a photo row does nothing; only the add entry reacts to a tap
                // on the whole row.
                if (add) {
                    listener.onClickAdd();
                }
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so it is still
                // right after earlier rows were removed.
                listener.onRemoveClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final View add;
        public final View remove;

        public PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.ivMixPhoto);
            add = itemView.findViewById(R.id.tvMixPhotoAdd);
            remove = itemView.findViewById(R.id.ivMixPhotoRemove);
        }
    }
}
