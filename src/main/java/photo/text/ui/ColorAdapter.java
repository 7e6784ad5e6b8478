/*
 * Shows a palette of colour strings as tappable RecyclerView cells and remembers which cell is
 * selected. Binding fills each cell with either the parsed colour or the forbid icon, sets the
 * selection mark from selectedIndex and installs a click handler. A tap stores the position in
 * selectedIndex, redraws every cell and calls the ColorPickListener with the colour int and the
 * position. With no listener set, a tap only moves the mark.
 */
package photo.text.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

/**
 * Grid of colour swatches. An empty string in the palette is the "none" swatch and picks colour 0.
 */
public class ColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public String[] colors;
    public ColorPickListener listener;
    /**
     * Starts at -1, so no cell is marked until the first tap. The adapter changes it only in the
     * click handler.
     */
    public int selectedIndex = -1;

    public interface ColorPickListener {
        void onPick(int color, int index);
    }

    public ColorAdapter(Context context, String[] colors, ColorPickListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_color, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null palette gives an empty grid rather than a failure.
        return colors != null ? colors.length : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        String color = colors[position];
        if (TextUtils.isEmpty(color)) {
            holder.noneImage.setVisibility(View.VISIBLE);
            holder.noneImage.setImageResource(R.drawable.ic_forbid);
            holder.colorView.setVisibility(View.GONE);
        } else {
            holder.noneImage.setVisibility(View.GONE);
            holder.colorView.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // every non-empty entry must be a form such as "#RRGGBB".
            holder.colorView.setBackgroundColor(Color.parseColor(color));
        }
        holder.selectedMark.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        // The handler captures this cell's position and colour string. It stays correct because
        // notifyDataSetChanged rebinds every cell and replaces the handlers.
        holder.container.setOnClickListener(v -> {
            selectedIndex = position;
            // Rebinding every cell is what hides the old mark and shows the new one.
            notifyDataSetChanged();
            if (listener != null) {
                // The listener gets 0 for the "none" swatch. Because the colour is parsed again
                // here, the same strings that bind also pick.
                listener.onPick(TextUtils.isEmpty(color) ? 0 : Color.parseColor(color), position);
            }
        });
    }

    /**
     * Looks up the cell's container, swatch, none icon and selection mark once per inflated cell,
     * so binding does not search the views again.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public View colorView;
        public ImageView noneImage;
        public View selectedMark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.rlItemTextColor);
            this.colorView = itemView.findViewById(R.id.vItemTextColor);
            this.noneImage = (ImageView) itemView.findViewById(R.id.ivItemTextColorNone);
            this.selectedMark = itemView.findViewById(R.id.vItemTextColorSelected);
        }
    }
}
