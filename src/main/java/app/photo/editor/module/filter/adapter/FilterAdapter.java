/*
 * Shows FilterBean items in rows built in code, each a 56dp thumbnail above a name. selectIndex, 0
 * by default, only sets the colour of the names. A tap never changes it here, so the listener has
 * to update it and notify the adapter before the highlight moves.
 */
package app.photo.editor.module.filter.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import java.util.List;

import app.main.core.model.FilterBean;
import app.util.ResourceUtils;

/**
 * Filter list: each item shows the filter's rendered thumbnail and name; a tap reports the index and
 * bean to the listener, which decides whether the selection moves.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final List<FilterBean> list;
    public final OnFilterClickListener listener;
    public int selectIndex = 0;

    public FilterAdapter(List<FilterBean> list, OnFilterClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // 56 is in dp and is scaled by the screen density, so at density 3.0 it becomes 168 px.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(parent.getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new Holder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FilterBean bean = list.get(position);
        holder.name.setText(bean.name);
        // The colour is set on every bind, so a recycled row cannot keep the selected colour from
        // its last position.
        holder.name.setTextColor(ResourceUtils.getColor(position == selectIndex ? R.color.collageFooterSelected : R.color.color50White));
        if (!TextUtils.isEmpty(bean.iconPath)) {
            // BitmapFactory.decodeFile returns null when the file can't be decoded, which leaves
            // the thumbnail empty. Without an icon path, the bundled filter_thumb is shown
            // instead.
            holder.icon.setImageBitmap(BitmapFactory.decodeFile(bean.iconPath));
        } else {
            holder.icon.setImageResource(R.drawable.filter_thumb);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, but the bean is the one captured at
            // bind time. Taps are ignored when no listener was given.
            if (listener != null) listener.onChange(holder.getAdapterPosition(), bean);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(LinearLayout item, ImageView icon, TextView name) {
            super(item);
            this.icon = icon;
            this.name = name;
        }
    }

    public interface OnFilterClickListener {
        void onChange(int index, FilterBean filterBean);
    }
}
