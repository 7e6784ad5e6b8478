package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.bean.album.AlbumThumbnailBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ui.adapter.ThumbnailAdapter;
import app.ui.callback.BaseActivity;
import app.ui.callback.GalleryPageListener;

/**
 * Picks one photo of the device's pictures. Page 0 shows all photos, page 1 the albums; a tapped
 * album shows its photos on page 1. The picked photo goes back as a content Uri string under
 * "extra_photo_path", with "extra_photo_is_uri" true.
 */
public final class GallerySelectActivity extends BaseActivity implements ThumbnailAdapter.ThumbnailListener {
    public int currentPage;
    private final ArrayList<AlbumThumbnailBean> allPhotos = new ArrayList<>();
    // Photos of each album (bucket id), in the order the albums first appear
    private final LinkedHashMap<String, ArrayList<AlbumThumbnailBean>> albumPhotos = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> albumNames = new LinkedHashMap<>();
    private final ArrayList<AlbumThumbnailBean> albumCovers = new ArrayList<>();
    private RecyclerView rvAlbums;
    private boolean albumOpened;

    /**
     * The caller reads the result in onActivityResult under requestCode; goto tells which of its
     * jobs asked for the photo.
     */
    public static void start(Activity activity, int goto_, int requestCode) {
        Intent intent = new Intent(activity, GallerySelectActivity.class);
        intent.putExtra("extra_goto", goto_);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_select);
        loadPhotos();
        RecyclerView rvAllPhotos = newGrid();
        rvAllPhotos.setAdapter(new ThumbnailAdapter(this, this.allPhotos, 3, this, 0));
        this.rvAlbums = newGrid();
        showAlbumCovers();
        ViewPager vpGallery = (ViewPager) _$_findCachedViewById(R.id.vpGallery);
        vpGallery.setAdapter(new GalleryPagerAdapter(rvAllPhotos, this.rvAlbums));
        vpGallery.addOnPageChangeListener(new GalleryPageListener(this));
        _$_findCachedViewById(R.id.tvGalleryClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // Reads the device's images from the media store, newest first, and groups them by album
    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            String albumId = cursor.getString(1);
            AlbumThumbnailBean bean = new AlbumThumbnailBean(uri, albumId);
            this.allPhotos.add(bean);
            if (!this.albumPhotos.containsKey(albumId)) {
                this.albumPhotos.put(albumId, new ArrayList<>());
                this.albumNames.put(albumId, cursor.getString(2));
                // The newest photo of an album stands for it in the album list
                this.albumCovers.add(bean);
            }
            this.albumPhotos.get(albumId).add(bean);
        }
        cursor.close();
    }

    private RecyclerView newGrid() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        return recyclerView;
    }

    private void showAlbumCovers() {
        this.albumOpened = false;
        ((TextView) _$_findCachedViewById(R.id.tvCurrentAlbum)).setText(R.string.galleryAlbums);
        this.rvAlbums.setAdapter(new ThumbnailAdapter(this, this.albumCovers, 3, this, 0));
    }

    @Override
    public void onSingleSelect(AlbumThumbnailBean bean) {
        // On the album page a tap on an album's cover opens that album
        if (this.currentPage == 1 && !this.albumOpened) {
            this.albumOpened = true;
            ((TextView) _$_findCachedViewById(R.id.tvCurrentAlbum)).setText(this.albumNames.get(bean.albumId));
            this.rvAlbums.setAdapter(new ThumbnailAdapter(this, this.albumPhotos.get(bean.albumId), 3, this, 0));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_photo_path", bean.uri.toString());
        intent.putExtra("extra_photo_is_uri", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Only one photo is picked here, so there is no selection to add to or to limit
    @Override
    public void onSelectBean(AlbumThumbnailBean bean) {
    }

    @Override
    public void exceedLimit() {
    }

    @Override
    public void onBackPressed() {
        // Back from an opened album returns to the album list
        if (this.currentPage == 1 && this.albumOpened) {
            showAlbumCovers();
            return;
        }
        super.onBackPressed();
    }

    private static final class GalleryPagerAdapter extends PagerAdapter {
        private final View[] pages;

        GalleryPagerAdapter(View... pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return this.pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.pages[position]);
            return this.pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
