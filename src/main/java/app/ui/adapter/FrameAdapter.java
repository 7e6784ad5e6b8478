/*
 * Each item is a square FrameLayout of itemSize pixels, holding a thumbnail loaded by Glide and a
 * badge pinned to the top-end corner. Binding works out whether the frame comes from a file or
 * from assets, and whether the badge shows. A tap passes the bound FrameBean to the listener.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.photo.collage.bean.FrameBean;
import app.util.AppUtils;

/**
 * Thumbnails of frames. A VIP frame that is neither unlocked nor paid for shows a "VIP" badge. A
 * tap reports the frame.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    public interface FrameClickListener {
        void onClick(FrameBean frameBean);
    }

    public final List<FrameBean> frames;
    public final int itemSize;
    public final FrameClickListener listener;

    public FrameAdapter(List<FrameBean> frames, int itemSize, FrameClickListener listener) {
        this.frames = frames;
        this.itemSize = itemSize;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView vipBadge;

        public Holder(FrameLayout item, ImageView image, TextView vipBadge) {
            super(item);
            this.image = image;
            this.vipBadge = vipBadge;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(parent.getContext());
        // itemSize is used in pixels for both width and height.
        item.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setPadding(8, 8, 8, 8);
        item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView vipBadge = new TextView(parent.getContext());
        vipBadge.setText("VIP");
        vipBadge.setTextColor(Color.WHITE);
        vipBadge.setBackgroundColor(0xFFE6A100);
        vipBadge.setPadding(6, 2, 6, 2);
        item.addView(vipBadge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new Holder(item, image, vipBadge);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FrameBean frameBean = frames.get(position);
        // Type 1 frames are files on disk, the others are in the app's assets.
        String path = frameBean.type == 1 ? frameBean.packagePath : "file:///android_asset/" + frameBean.packagePath;
        Glide.with(holder.image).load(path).into(holder.image);
        // The badge shows only when all three hold: the frame is VIP-only, it is not unlocked, and
        // the user is not VIP. A VIP user never sees it.
        holder.vipBadge.setVisibility(frameBean.vipOnly && !frameBean.unlocked && !AppUtils.isVip() ? View.VISIBLE : View.GONE);
        // The click captures the bean bound here, not a position.
        holder.itemView.setOnClickListener(v -> listener.onClick(frameBean));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
