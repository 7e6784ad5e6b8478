package app.model;

import android.net.Uri;

/**
 * One photo of a collage.
 */
public class CollagePhotoBean {
    public Uri uri;
    /**
     * Set when a VIP filter is on this photo.
     */
    public boolean needVip;

    public CollagePhotoBean(Uri uri) {
        this.uri = uri;
    }
}
