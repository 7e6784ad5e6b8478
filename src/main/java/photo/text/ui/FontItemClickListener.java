package photo.text.ui;

import android.view.View;

import photo.collage.editor.model.FontItem;

/**
 * A tap on a font row hands its item to the adapter's listener.
 */
public final class FontItemClickListener implements View.OnClickListener {
    public final FontListAdapter adapter;
    public final FontItem item;

    public FontItemClickListener(FontListAdapter adapter, FontItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onClick(item);
        }
    }
}
