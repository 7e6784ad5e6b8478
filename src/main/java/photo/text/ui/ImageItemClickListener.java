package photo.text.ui;

import android.view.View;

/**
 * A tap on a picker cell: marks it as the selected one and tells the listener its position.
 */
public final class ImageItemClickListener implements View.OnClickListener {
    public final ImagePickerAdapter adapter;
    public final int position;

    public ImageItemClickListener(ImagePickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.selectedIndex = this.position;
        this.adapter.notifyDataSetChanged();
        this.adapter.listener.onPick(this.position);
    }
}
