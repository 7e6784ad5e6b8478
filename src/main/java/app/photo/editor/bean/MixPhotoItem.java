package app.photo.editor.bean;

/**
 * A photo in the mixer's photo list: a file path, or a content Uri string when isUri. The first
 * entry has an empty path and stands for the add button.
 */
public class MixPhotoItem {
    public String path;
    public boolean isUri;

    public MixPhotoItem(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }
}
