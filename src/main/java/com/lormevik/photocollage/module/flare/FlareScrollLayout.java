/*
 * Lists the flares held in FlareEffects.flares as square icons, row 0 always drawn with the forbid
 * icon. A tap only passes the row's position to the listener; the highlighted row moves when the
 * caller calls setCurrentIndex. A VIP badge is shown on VIP flares while AppUtils.isVip() is
 * false, and refreshVipUi rebinds the rows after that changes.
 */
package com.lormevik.photocollage.module.flare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import app.editor.core.model.FlareItem;
import app.flare.FlareEffects;
import app.photo.editor.module.flare.listener.OnFlareChangedListener;
import app.util.AppUtils;

/**
 * Horizontal list of the flares in FlareEffects.flares; a tap reports the flare's index. VIP flares
 * carry a badge while the user is not VIP.
 */
public class FlareScrollLayout extends RecyclerView {
    /**
     * Highlighted row; taps don't change it, only setCurrentIndex does.
     */
    public int currentIndex = 0;
    public OnFlareChangedListener listener;

    public FlareScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initFlares(OnFlareChangedListener listener) {
        this.listener = listener;
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // The adapter is made once; later calls only replace the listener.
        if (getAdapter() == null) setAdapter(new FlareAdapter());
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public boolean isCurrentVip() {
        // Row 0 never counts as VIP, and an index out of range gives false.
        return currentIndex > 0 && currentIndex < FlareEffects.flares.size() && FlareEffects.flares.get(currentIndex).vip;
    }

    public void refreshVipUi() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    class FlareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 56dp square, e.g. 168 px at density 3, with a badge one third as wide in the
            // top-left corner.
            int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
            FrameLayout item = new FrameLayout(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            ImageView icon = new ImageView(parent.getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(icon, new FrameLayout.LayoutParams(size, size));
            ImageView badge = new ImageView(parent.getContext());
            badge.setImageResource(R.drawable.ic_vip);
            // Binding finds the icon as child 0 and the badge as child 1, so this order must hold.
            item.addView(badge, new FrameLayout.LayoutParams(size / 3, size / 3));
            return new RecyclerView.ViewHolder(item) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FlareItem flare = FlareEffects.flares.get(position);
            FrameLayout item = (FrameLayout) holder.itemView;
            ((ImageView) item.getChildAt(0)).setImageResource(position == 0 ? R.drawable.ic_forbid : flare.iconId);
            item.getChildAt(1).setVisibility(flare.vip && !AppUtils.isVip() ? VISIBLE : GONE);
            // Drives the selected state of the row for its background.
            item.setSelected(position == currentIndex);
            item.setOnClickListener(v -> {
                // The position is read at tap time; while a row is being removed it can be
                // RecyclerView.NO_POSITION (-1), which is passed on as is.
                if (listener != null) listener.onChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return FlareEffects.flares.size();
        }
    }
}
