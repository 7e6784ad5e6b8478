package app.album;

/**
 * One photo of the album screen. When isUri is set the path is a content Uri string of the media
 * store, else a file path.
 */
public class AlbumItem {
    public String path;
    public boolean isSelected;
    public boolean isUri;

    public AlbumItem(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }
}
