package app.ui.adapter;

import android.view.View;

import com.lormevik.photocollage.bean.album.AlbumThumbnailBean;

/**
 * A tap on a thumbnail: in select mode 0 the photo is picked at once, in any other mode it is
 * added to the selection.
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final ThumbnailAdapter adapter;
    public final AlbumThumbnailBean bean;
    public final ThumbnailAdapter.ThumbnailViewHolder holder;

    public ThumbnailClickListener(ThumbnailAdapter adapter, AlbumThumbnailBean bean, ThumbnailAdapter.ThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.selectMode == 0) {
            this.adapter.listener.onSingleSelect(this.bean);
        } else {
            this.adapter.listener.onSelectBean(this.bean);
        }
    }
}
