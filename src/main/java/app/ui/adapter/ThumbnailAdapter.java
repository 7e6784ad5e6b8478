/*
 * Lays out album thumbnails as a grid of square cells whose size is derived from the screen width
 * and spanCount. Each thumbnail found in selectedPhotos gets an orange background and the number
 * of times it occurs there. Matching uses the photo uri together with the album id rules in
 * countSelected. Each cell's click goes to a ThumbnailClickListener built with the adapter, the
 * bean and the holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.bean.album.AlbumThumbnailBean;
import com.lormevik.photocollage.bean.album.SelectedPhotoBean;

import app.util.ResourceUtils;
import app.util.AppUtils;
import app.common.AnimationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
    public String albumId;
    public Context context;
    /**
     * May be null; getItemCount then returns 0 and onBindViewHolder passes a null bean on.
     */
    public List<? extends AlbumThumbnailBean> items;
    public ThumbnailListener listener;
    public int selectMode;
    /**
     * Left null by the shorter constructor, in which case countSelected returns 0 and no cell is
     * highlighted.
     */
    public ArrayList<SelectedPhotoBean> selectedPhotos;
    /**
     * Used as a divisor in onBindViewHolder, so it must not be 0.
     */
    public int spanCount = 1;

    public interface ThumbnailListener {
        void exceedLimit();

        void onSelectBean(AlbumThumbnailBean albumThumbnailBean);

        void onSingleSelect(AlbumThumbnailBean albumThumbnailBean);
    }

    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public RelativeLayout itemLayout;
        public ImageView thumbnail;

        public ThumbnailViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.rlItemThumbnail);
            this.itemLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.ivThumbnail);
            this.thumbnail = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tvItemSelectedCount);
            this.countText = (TextView) findViewById3;
        }
    }

    /**
     * Leaves albumId and selectedPhotos null, so no cell is ever highlighted.
     */
    public ThumbnailAdapter(Context context2, List<? extends AlbumThumbnailBean> list, int i, ThumbnailListener thumbnailListener, int i2) {
        this.context = context2;
        this.items = list;
        this.spanCount = i;
        this.listener = thumbnailListener;
        this.selectMode = i2;
    }

    public ThumbnailAdapter(Context context2, List<? extends AlbumThumbnailBean> list, int i, ThumbnailListener thumbnailListener, int i2, String str, ArrayList<SelectedPhotoBean> arrayList) {
        this.context = context2;
        this.items = list;
        this.spanCount = i;
        this.listener = thumbnailListener;
        this.selectMode = i2;
        this.albumId = str;
        this.selectedPhotos = arrayList;
    }

    @Override
    public int getItemCount() {
        List<? extends AlbumThumbnailBean> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    // Counts how often the given photo appears among the selected photos of the current album
    public final int countSelected(AlbumThumbnailBean albumThumbnailBean) {
        // Each selected photo counts only if its uri equals the bean's uri. If albumId is null, it
        // counts when the bean's album id and the selected photo's album id are both null. If
        // albumId is non-empty, the bean's album id (null read as "") must equal albumId, and the
        // selected photo's album id must be non-null and equal the bean's. For example, with
        // albumId "7" and a bean in album "7", entries (u, "7"), (u, "7") and (u, "9") give 2. An
        // empty albumId counts nothing.
        Iterable<SelectedPhotoBean> iterable = this.selectedPhotos;
        int i = 0;
        if (iterable != null) {
            for (SelectedPhotoBean selectedPhotoBean : iterable) {
                String beanAlbumId = null;
                if (Objects.equals(albumThumbnailBean != null ? albumThumbnailBean.uri : null, selectedPhotoBean.uri)) {
                    String str = this.albumId;
                    if (str == null) {
                        if (albumThumbnailBean != null) {
                            beanAlbumId = albumThumbnailBean.albumId;
                        }
                        if (beanAlbumId == null && selectedPhotoBean.albumId == null) {
                            i++;
                        }
                    }
                    // TextUtils.isEmpty is true for null, so at most one of the two branches runs
                    // for any albumId.
                    if (!TextUtils.isEmpty(str)) {
                        String str2 = this.albumId;
                        String str3 = "";
                        String currentAlbumId;
                        if (albumThumbnailBean == null || (currentAlbumId = albumThumbnailBean.albumId) == null) {
                            currentAlbumId = "";
                        }
                        if (Objects.equals(str2, currentAlbumId)) {
                            String selectedAlbumId = selectedPhotoBean.albumId;
                            if (selectedAlbumId != null) {
                                if (albumThumbnailBean != null) {
                                    String thumbnailAlbumId = albumThumbnailBean.albumId;
                                    if (thumbnailAlbumId != null) {
                                        str3 = thumbnailAlbumId;
                                    }
                                }
                                if (Objects.equals(selectedAlbumId, str3)) {
                                    i++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = AnimationUtil.inflate(viewGroup, R.layout.item_thumbnail, viewGroup, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        List<? extends AlbumThumbnailBean> list = this.items;
        final AlbumThumbnailBean albumThumbnailBean = list != null ? (AlbumThumbnailBean) list.get(i) : null;
        Context context2 = this.context;
        if (context2 != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context2).load(albumThumbnailBean != null ? albumThumbnailBean.uri : null);
            ImageView thumbnail = thumbnailViewHolder.thumbnail;
            if (thumbnail != null) {
                requestBuilder.into(thumbnail);
                // With d = dpToPx(2), a cell is (screenWidth - d) / spanCount - d and the image is
                // d smaller, using integer division. If the screen is 1080 px and d is 6, a span
                // of 4 gives (1074 / 4) - 6 = 262 for the cell and 256 for the image.
                int dpToPx = AppUtils.dpToPx(2);
                int itemSize = (AppUtils.getScreenWidth() - dpToPx) / this.spanCount - dpToPx;
                int thumbnailSize = itemSize - dpToPx;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(thumbnailSize, thumbnailSize);
                thumbnailViewHolder.thumbnail.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(itemSize, itemSize);
                // The last row is found by index. With 10 items and a span of 4, 10 % 4 = 2, so
                // there are 3 rows and only i + 1 > 8, that is i = 8 or 9, counts as last. With 8
                // items, 8 / 4 = 2 rows and i = 4 to 7 are last, because i / 4 + 1 == 2.
                int extraRow = getItemCount() % this.spanCount > 0 ? 1 : 0;
                int rowCount = (getItemCount() / this.spanCount) + extraRow;
                boolean isLastRow = true;
                if (getItemCount() % this.spanCount == 0) {
                    if (i / this.spanCount + 1 != rowCount) {
                        isLastRow = false;
                    }
                } else if (i + 1 <= getItemCount() / this.spanCount * this.spanCount) {
                    isLastRow = false;
                }
                // the last row gets extra room at the bottom
                if (isLastRow) {
                    // Each cell gets d on its left and top; the 240 dp bottom margin goes only to
                    // the last row.
                    layoutParams2.setMargins(dpToPx, dpToPx, 0, AppUtils.dpToPx(240));
                } else {
                    layoutParams2.setMargins(dpToPx, dpToPx, 0, 0);
                }
                thumbnailViewHolder.itemLayout.setLayoutParams(layoutParams2);
                thumbnailViewHolder.itemLayout.setOnClickListener(new ThumbnailClickListener(this, albumThumbnailBean, thumbnailViewHolder));
                // The background and the count are cleared on every bind so that a recycled holder
                // doesn't keep the highlight of an earlier row.
                thumbnailViewHolder.itemLayout.setBackgroundResource(0);
                thumbnailViewHolder.countText.setVisibility(View.GONE);
                int countSelected = countSelected(albumThumbnailBean);
                // Only a count above 0 turns the cell orange and shows the number, for example "2"
                // for a photo selected twice.
                if (countSelected > 0) {
                    thumbnailViewHolder.itemLayout.setBackgroundColor(ResourceUtils.getColor(R.color.orangeCommon));
                    thumbnailViewHolder.countText.setVisibility(View.VISIBLE);
                    thumbnailViewHolder.countText.setText(String.valueOf(countSelected));
                }
            }
        }
    }
}
