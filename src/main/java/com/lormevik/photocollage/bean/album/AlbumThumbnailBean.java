package com.lormevik.photocollage.bean.album;

import android.net.Uri;

/**
 * One photo of the gallery grid: its media-store Uri and the album (bucket) it is in.
 */
public class AlbumThumbnailBean {
    public Uri uri;
    public String albumId;

    public AlbumThumbnailBean(Uri uri, String albumId) {
        this.uri = uri;
        this.albumId = albumId;
    }
}
