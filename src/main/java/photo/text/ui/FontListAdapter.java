/*
 * Lists FontItem entries in a RecyclerView. onCreateViewHolder inflates an item_text_font row into
 * a FontViewHolder, and onBindViewHolder fills it with the item's name, a typeface chosen by the
 * item's type, and a FontItemClickListener built from this adapter and that item. The
 * FontPickListener passed to the constructor is only stored in a public field; no shown method
 * calls it.
 */
package photo.text.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import photo.collage.editor.model.FontItem;

import java.util.List;

public class FontListAdapter extends RecyclerView.Adapter {
    public Context context;
    public FontPickListener listener;
    public List<FontItem> items;

    public FontListAdapter(Context context, List fontItems, FontPickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = fontItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.item_text_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FontViewHolder instances.
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        FontItem item = items.get(position);
        fontViewHolder.label.setText(item.name);

        if (item.type != 0) { // Kiểm tra xem item có phải là font mặc định hay không
            fontViewHolder.label.setTypeface(FontLoader.get(this.context, item));
        } else {
            // Rows are recycled, so the default must be set explicitly; otherwise a reused row
            // would keep the typeface of the font it showed before.
            fontViewHolder.label.setTypeface(Typeface.DEFAULT);
        }
        // A new listener is attached on each bind, so a click refers to the item now shown and not
        // to the one a recycled row held earlier.
        fontViewHolder.container.setOnClickListener(new FontItemClickListener(this, item));
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        // Biến container dùng để chứa view item
        public RelativeLayout container;


        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.rlItemFont);
            this.label = (TextView) itemView.findViewById(R.id.tvItemFont);
        }
    }

    public interface FontPickListener {
        void onClick(FontItem fontItem);
    }
}
