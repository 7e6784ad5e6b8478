/*
 * A RecyclerView adapter whose items come from the fixed ICONS array. onCreateViewHolder inflates
 * one item view per holder, and onBindViewHolder shows the drawable at that position and sets a
 * click handler that reports the same drawable id. The item count is the array length, so each
 * position maps to exactly one entry.
 */
package app.core.common.module.watermark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

/**
 * The grid of bundled watermark icons; a tap passes the icon's drawable id to the listener.
 */
public class WatermarkIconAdapter extends RecyclerView.Adapter<WatermarkIconAdapter.IconHolder> {
    /**
     * The order here sets each icon's place in the grid, and adding an id adds a grid item, since
     * getItemCount reads this length.
     */
    public static final int[] ICONS = {R.drawable.watermark_icon1, R.drawable.watermark_icon2, R.drawable.watermark_icon3,
            R.drawable.watermark_icon4, R.drawable.watermark_icon5, R.drawable.watermark_icon6, R.drawable.watermark_icon7,
            R.drawable.watermark_icon8};

    public final Context context;
    public final OnIconClickListener listener;

    public interface OnIconClickListener {
        void onIconClick(int resId);
    }

    public WatermarkIconAdapter(Context context, OnIconClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(context).inflate(R.layout.item_watermark_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        // Each bind sets a new handler that holds this resId, so a reused holder reports the icon
        // it now shows.
        int resId = ICONS[position];
        holder.icon.setImageResource(resId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIconClick(resId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ICONS.length;
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public IconHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding only swaps the drawable.
            icon = itemView.findViewById(R.id.ivWatermarkIcon);
        }
    }
}
