/*
 * Lists the device's images from the media store, newest first, in a three-column grid, and keeps
 * the selection as the isSelected flag on each AlbumItem in albumItems. loadAlbum fills the list,
 * the inner adapter draws each item with its check mark, and changeSelectMode and
 * onSelectionChanged keep the grid and the count label in step with those flags. The tool buttons
 * go to AlbumClickListener with indices 0 to 7, and the delete button goes to deleteSelected.
 * After a delete, or when a started screen returns RESULT_OK, the list is read again and select
 * mode ends.
 */
package com.lormevik.photocollage.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;

import java.util.ArrayList;

import app.album.AlbumItem;
import app.ui.callback.BaseActivity;
import app.ui.callback.FileDeleteSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.AlbumClickListener;

/**
 * The device's pictures in a grid. A tap selects a photo; the selection can be shared, deleted,
 * or sent to the collage, frame, editor and mirror screens.
 */
public final class AlbumActivity extends BaseActivity {
    /**
     * loadAlbum clears and refills this same list object, so the adapter never needs a new list.
     */
    public final ArrayList<AlbumItem> albumItems = new ArrayList<>();
    /**
     * While false the check marks are hidden; the first tap on a photo turns it on.
     */
    public boolean isSelectMode;
    public RecyclerView.Adapter adapter;
    /**
     * onActivityResult doesn't look at the request code, so RESULT_OK from any of these reloads
     * the album in the same way.
     */
    public final int editRequestCode = 401;
    public final int mirrorRequestCode = 402;
    public final int collageRequestCode = 403;
    public final int collageAltRequestCode = 404;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // loadAlbum only fills albumItems, so running it before the adapter exists is fine, and
        // the adapter sees the full list once it is set.
        loadAlbum();
        RecyclerView rvAlbum = (RecyclerView) _$_findCachedViewById(R.id.rvAlbum);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new AlbumAdapter();
        rvAlbum.setAdapter(this.adapter);
        _$_findCachedViewById(R.id.tvAlbumClose).setOnClickListener(new AlbumClickListener(0, this));
        _$_findCachedViewById(R.id.ivSelectAll).setOnClickListener(new AlbumClickListener(1, this));
        _$_findCachedViewById(R.id.tvAlbumShare).setOnClickListener(new AlbumClickListener(2, this));
        _$_findCachedViewById(R.id.tvAlbumCollage).setOnClickListener(new AlbumClickListener(3, this));
        _$_findCachedViewById(R.id.tvAlbumFreestyle).setOnClickListener(new AlbumClickListener(4, this));
        _$_findCachedViewById(R.id.tvAlbumFrame).setOnClickListener(new AlbumClickListener(5, this));
        _$_findCachedViewById(R.id.tvAlbumEdit).setOnClickListener(new AlbumClickListener(6, this));
        _$_findCachedViewById(R.id.tvAlbumMirror).setOnClickListener(new AlbumClickListener(7, this));
        _$_findCachedViewById(R.id.tvAlbumDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelected();
            }
        });
        // Sets the count label for the state before any tap.
        onSelectionChanged();
    }

    // An action that saved a photo comes back: the album is read again
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadAlbum();
            // The order matters: the new list is loaded first, then changeSelectMode(false) clears
            // the flags on the new items and redraws, and then the label is counted again.
            changeSelectMode(false);
            onSelectionChanged();
        }
    }

    // Reads the device's images from the media store, newest first
    private void loadAlbum() {
        this.albumItems.clear();
        String[] projection = {MediaStore.Images.Media._ID};
        // Only the _ID column is read, and each row becomes a content Uri under
        // EXTERNAL_CONTENT_URI; for example, id 57 gives a Uri ending in /57.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The list was already cleared, so a null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            // isUri set to true makes onBindViewHolder parse path back into a Uri for Glide.
            this.albumItems.add(new AlbumItem(uri.toString(), true));
        }
        cursor.close();
    }

    /**
     * Select mode shows the check marks; leaving it clears the selection.
     */
    public void changeSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
        // Only leaving select mode touches the items; entering it keeps the flag that the tapped
        // item has just set.
        if (!selectMode) {
            for (AlbumItem item : this.albumItems) {
                item.isSelected = false;
            }
            ((ImageView) _$_findCachedViewById(R.id.ivSelectAll)).setImageResource(R.drawable.ic_item_check);
        }
        // The whole list is refreshed because every row's check visibility can change.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Shows how many photos are selected.
     */
    public void onSelectionChanged() {
        // Counts by scanning every item, and passes the count and the list size to the string as
        // its arguments, for example 2 and 150.
        int count = 0;
        for (AlbumItem item : this.albumItems) {
            if (item.isSelected) {
                count++;
            }
        }
        ((TextView) _$_findCachedViewById(R.id.tvAlbumSelected)).setText(getString(R.string.albumSelected, count, this.albumItems.size()));
    }

    // Deletes the selected photos off the main thread, then shows the album again
    private void deleteSelected() {
        // FileDeleteSubscriber runs on an io thread; for each value it emits, the consumer runs on
        // the main thread, reloads the list, ends select mode and updates the label.
        Observable.create(new FileDeleteSubscriber<Boolean>(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean done) {
                loadAlbum();
                changeSelectMode(false);
                onSelectionChanged();
            }
        });
    }

    private final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

        final class AlbumViewHolder extends RecyclerView.ViewHolder {
            final ImageView photo;
            final ImageView check;

            AlbumViewHolder(View view) {
                super(view);
                this.photo = view.findViewById(R.id.ivAlbumPhoto);
                this.check = view.findViewById(R.id.ivAlbumCheck);
            }
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            AlbumItem item = albumItems.get(position);
            // Glide gets a Uri for media-store items and the raw path string for any other item.
            Glide.with(AlbumActivity.this).load(item.isUri ? Uri.parse(item.path) : item.path).into(holder.photo);
            holder.check.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
            holder.check.setImageResource(item.isSelected ? R.drawable.ic_item_checked : R.drawable.ic_item_check);
            // A tap turns select mode on and selects or unselects the photo
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag flips before the mode check, so the first tap both enters select
                    // mode and selects this photo, and changeSelectMode(true) then redraws every
                    // row.
                    item.isSelected = !item.isSelected;
                    if (!isSelectMode) {
                        changeSelectMode(true);
                    } else {
                        // getAdapterPosition is read at click time, because the position passed at
                        // binding may be out of date by then.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                    onSelectionChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return albumItems.size();
        }
    }
}
