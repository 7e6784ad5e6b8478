package app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import java.util.ArrayList;

import app.util.ResourceUtils;

/**
 * Horizontal strip of category titles; the title at selectedPosition is highlighted. A tap reports
 * the title's index.
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.Holder> {

    public interface FrameIndexListener {
        void onClick(int position);
    }

    public final Context context;
    public final ArrayList<String> titles;
    public final FrameIndexListener listener;
    public int selectedPosition;

    public TitleAdapter(Context context, ArrayList<String> titles, FrameIndexListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title.setGravity(Gravity.CENTER);
        title.setPadding(32, 0, 32, 0);
        title.setTextSize(16);
        return new Holder(title);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(titles.get(position));
        // The selected title is orange, the others white on the dark strip.
        holder.title.setTextColor(ResourceUtils.getColor(position == selectedPosition ? R.color.orangeCommon : R.color.white));
        // The highlight moves when the pager reports the new page.
        holder.title.setOnClickListener(v -> listener.onClick(position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
