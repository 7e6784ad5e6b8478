/*
 * Holds an array of CollagePoint layouts and one selectedIndex. Binding gives each IconView its
 * layout and either the selected colour or the default colour. IconView draws the layout's
 * polygon, an oval or its cells, scaled to its square. A tap moves selectedIndex, redraws every
 * icon and reports the index and the layout to the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.render.CollagePoint;
import app.util.AppUtils;

/**
 * The layout icons of the collage: each icon draws its layout's cells; a locked (VIP) one carries a
 * badge. A tap selects the layout.
 */
public class CollageShapeAdapter extends RecyclerView.Adapter<CollageShapeAdapter.Holder> {

    /**
     * A layout chosen.
     */
    public interface IndexChangeListener {
        void onIndexChanged(int index, CollagePoint iconItem);
    }

    public final Context context;
    /**
     * Public and not final; getItemCount reads its length each time it is called.
     */
    public CollagePoint[] collagePoints;
    public final int defaultColor;
    public final int selectedColor;
    public final IndexChangeListener listener;
    /**
     * Starts at 0, so the first layout is highlighted until a tap.
     */
    public int selectedIndex = 0;

    /**
     * The boolean argument is not used.
     */
    public CollageShapeAdapter(Context context, CollagePoint[] collagePoints, int defaultColor, int selectedColor,
                               boolean unused, IndexChangeListener listener) {
        this.context = context;
        this.collagePoints = collagePoints;
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final IconView icon;

        public Holder(IconView icon) {
            super(icon);
            this.icon = icon;
        }
    }

    /**
     * Draws one layout: its cells (or its shape) on a square.
     */
    public static class IconView extends View {
        public CollagePoint point;
        public int color;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public IconView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (point == null) {
                return;
            }
            // The shape is inset 4 px on each side: a 100×120 view gives size 92, drawn from
            // (4,4).
            float size = Math.min(getWidth(), getHeight()) - 8;
            float gap = 2f;
            paint.setColor(color);
            canvas.translate(4, 4);
            // The polygon is used first, then the mask, then the cells. Only one of them is drawn.
            if (point.polygon != null) {
                Path path = new Path();
                // polygon holds x,y pairs as fractions of the square. 8 values make 4 corners, and
                // integer division drops an odd trailing value.
                for (int i = 0; i < point.polygon.length / 2; i++) {
                    float x = point.polygon[i * 2] * size;
                    float y = point.polygon[i * 2 + 1] * size;
                    if (i == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
                path.close();
                canvas.drawPath(path, paint);
            } else if (point.maskResId != 0) {
                // A masked layout is drawn as a filled circle across the square, not as its mask
                // image.
                canvas.drawOval(new RectF(0, 0, size, size), paint);
            } else {
                // Each cell is a 0..1 rectangle shrunk by a 2 px gap on every side. At size 92, a
                // cell from 0 to 0.5 spans 2 to 44, leaving 4 px between neighbours.
                for (RectF cell : point.cells) {
                    canvas.drawRect(cell.left * size + gap, cell.top * size + gap,
                            cell.right * size - gap, cell.bottom * size - gap, paint);
                }
            }
            // The badge is a circle of radius 6 in the top-right corner. The paint colour set here
            // is replaced at the start of the next draw.
            if (point.locked) {
                paint.setColor(Color.parseColor("#FFC107"));
                canvas.drawCircle(size - 6, 6, 6, paint);
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        IconView icon = new IconView(parent.getContext());
        int size = AppUtils.dpToPx(48);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The margins are raw pixels, while the 48 size above is converted from dp.
        params.setMargins(6, 6, 6, 6);
        icon.setLayoutParams(params);
        return new Holder(icon);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.icon.point = collagePoints[position];
        holder.icon.color = position == selectedIndex ? selectedColor : defaultColor;
        // A recycled icon would otherwise keep the drawing of the layout it showed before.
        holder.icon.invalidate();
        holder.icon.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // NO_POSITION (-1) means the row is no longer bound, so the tap is dropped.
            if (index < 0) {
                return;
            }
            selectedIndex = index;
            // Everything is redrawn so the previously selected icon returns to the default colour.
            notifyDataSetChanged();
            // The listener may be null; then only the highlight moves.
            if (listener != null) {
                listener.onIndexChanged(index, collagePoints[index]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return collagePoints.length;
    }
}
