package com.lormevik.photocollage.bean.album;

import android.net.Uri;

/**
 * A photo picked in the gallery, with the album it was picked from.
 */
public class SelectedPhotoBean {
    public Uri uri;
    public String albumId;
}
