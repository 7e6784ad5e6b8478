/*
 * Binds the mixer backgrounds into rows from item_mixer_bg and reports each tapped item to
 * BgAdapterListener. selectedIndex is the only state. It starts at -1, so no row is framed, and it
 * moves when a row other than the gallery entry is tapped. On each rebind it decides which row
 * gets the orange background.
 */
package app.photo.editor.common.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;

import java.util.List;

import app.photo.editor.bean.MixerBgItem;
import app.util.AppUtils;

/**
 * The mixer's background list: the gallery entry, bundled and downloaded backgrounds, a VIP badge
 * on those that need VIP, and a frame around the selected one.
 */
public class MixerBgAdapter extends RecyclerView.Adapter<MixerBgAdapter.BgHolder> {
    public final Context context;
    public final List<MixerBgItem> items;
    public final BgAdapterListener listener;
    public int selectedIndex = -1;

    public interface BgAdapterListener {
        void onChanged(MixerBgItem item);
    }

    public MixerBgAdapter(Context context, List<MixerBgItem> items, BgAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public BgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BgHolder(LayoutInflater.from(context).inflate(R.layout.item_mixer_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(BgHolder holder, int position) {
        MixerBgItem item = items.get(position);
        // Type -1 shows the gallery label instead of a thumbnail.
        holder.gallery.setVisibility(item.type == -1 ? View.VISIBLE : View.GONE);
        if (item.type == 0) {
            // Type 0 loads the bundled resource id. Every other type except -1 loads path, so for
            // example type 1 shows the downloaded file.
            Glide.with(context).load(item.resId).into(holder.thumb);
        } else if (item.type != -1) {
            Glide.with(context).load(item.path).into(holder.thumb);
        } else {
            // The gallery entry has no thumbnail, so any load left on a recycled holder is
            // cleared.
            Glide.with(context).clear(holder.thumb);
        }
        // The badge reads AppUtils.isVip() at bind time, so rows already on screen change only
        // when they are bound again.
        holder.vip.setVisibility(item.needVip && !AppUtils.isVip() ? View.VISIBLE : View.GONE);
        // Rows that are not selected are set transparent explicitly, because a recycled holder may
        // still carry the orange colour.
        holder.itemView.setBackgroundResource(position == selectedIndex ? R.color.orangeCommon : R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // The gallery entry is not kept as the selection
                if (items.get(index).type != -1) {
                    selectedIndex = index;
                    // The whole list is rebound, so the old selection loses its frame at the same
                    // time as the new one gains it.
                    notifyDataSetChanged();
                }
                // The listener also hears about gallery taps, while the frame stays on the
                // previously selected background.
                listener.onChanged(items.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BgHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final View gallery;
        public final View vip;

        public BgHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivMixerBgThumb);
            gallery = itemView.findViewById(R.id.tvMixerBgGallery);
            vip = itemView.findViewById(R.id.ivMixerBgVip);
        }
    }
}
