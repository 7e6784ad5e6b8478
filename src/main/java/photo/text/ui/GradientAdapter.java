/*
 * Builds a fixed list of eighteen gradients and shows them as square RecyclerView cells. The
 * constructor adds a "none" entry and then seventeen two-colour gradients parsed from hex pairs.
 * Binding shows each entry as either the forbid icon or a diagonal GradientDrawable preview, sizes
 * the cell from width and columns, and marks the cell at selectedIndex. A tap moves selectedIndex,
 * rebinds every cell and hands the tapped GradientData to the GradientPickListener, if one is set.
 */
package photo.text.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of gradient swatches, square cells of width / columns. The first entry is type 0, "none".
 */
public class GradientAdapter extends RecyclerView.Adapter {
    public Context context;
    public GradientPickListener listener;
    /**
     * Only used to size cells. It must be above zero, because binding divides width by it.
     */
    public int columns;
    public int width;
    /**
     * Starts at -1, so no cell is marked until the first tap.
     */
    public int selectedIndex = -1;
    public List<GradientData> gradients = new ArrayList<>();

    public interface GradientPickListener {
        void onPick(GradientData gradientData);
    }

    public GradientAdapter(Context context, GradientPickListener listener, int columns, int width) {
        this.context = context;
        this.listener = listener;
        this.columns = columns;
        this.width = width;
        // Index 0 is always this type-0 entry. GradientData gives it a null shader, and the
        // adapter draws it as the forbid icon.
        gradients.add(new GradientData(0, 0F, 0F, 0F, 0F, 0, 0, Shader.TileMode.CLAMP));
        // Each pair holds a start and end colour, and each must be parseable by Color.parseColor,
        // or the constructor throws. The list has seventeen pairs, so getItemCount returns 18.
        String[][] pairs = {{"#24C6DC", "#DD2476"}, {"#84fab0", "#8fd3f4"}, {"#43e97b", "#38f9d7"},
                {"#cd9cf2", "#f6f3ff"}, {"#f43b47", "#453a94"}, {"#0250c5", "#d43f8d"},
                {"#ff0844", "#ffb199"}, {"#ee9ca7", "#ffdde1"}, {"#f09819", "#ff5858"},
                {"#f4d03f", "#16a085"}, {"#68e0cf", "#209cff"}, {"#f9f047", "#0fd850"},
                {"#7ac5d8", "#eea2a2"}, {"#020f75", "#fcc5e4"}, {"#f7c978", "#3f51b1"},
                {"#686868", "#929292"}, {"#8989ba", "#a7a6cb"}};
        for (String[] pair : pairs) {
            // The coordinates run from (0, 0) to (1, 1) as fractions of the rectangle given later
            // to setRectDrawInfo, so each gradient runs from top-left to bottom-right. CLAMP
            // repeats the end colours past those points.
            gradients.add(new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor(pair[0]), Color.parseColor(pair[1]), Shader.TileMode.CLAMP));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GradientViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_gradient, parent, false));
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GradientViewHolder holder = (GradientViewHolder) viewHolder;
        GradientData item = gradients.get(position);
        if (item.type == 0) {
            holder.gradientView.setVisibility(View.GONE);
            holder.noneImage.setVisibility(View.VISIBLE);
            holder.noneImage.setImageResource(R.drawable.ic_forbid);
        } else {
            holder.noneImage.setVisibility(View.GONE);
            holder.gradientView.setVisibility(View.VISIBLE);
            // TL_BR makes the preview follow the same top-left to bottom-right direction as the
            // shader built from the entry.
            holder.gradientView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{item.startColor, item.endColor}));
        }
        // Integer division gives the side of each square cell. For example, a width of 1080 with 6
        // columns gives 180 px; 1000 with 3 gives 333 px.
        int size = width / columns;
        holder.container.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        holder.selectedMark.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        // The handler captures this position and entry. It stays correct because
        // notifyDataSetChanged rebinds every cell and replaces the handlers.
        holder.container.setOnClickListener(v -> {
            selectedIndex = position;
            notifyDataSetChanged();
            if (listener != null) {
                // The listener receives the list's own GradientData object, not a copy. A
                // setRectDrawInfo call on it, such as the one in TextData.refreshPaint, changes
                // this entry too.
                listener.onPick(item);
            }
        });
    }

    /**
     * Looks up the cell's container, preview, none icon and selection mark once per inflated cell,
     * for reuse on every bind.
     */
    public class GradientViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public View gradientView;
        public ImageView noneImage;
        public View selectedMark;

        public GradientViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.rlItemTextGradient);
            this.gradientView = itemView.findViewById(R.id.vItemTextGradient);
            this.noneImage = (ImageView) itemView.findViewById(R.id.ivItemTextGradientNone);
            this.selectedMark = itemView.findViewById(R.id.vItemTextGradientSelected);
        }
    }
}
