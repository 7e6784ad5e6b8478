package photo.collage.editor.model;

/**
 * One cell of the text image picker: type 0 is "none", type 1 a drawable resource (resId), any
 * other type an image file (path).
 */
public class ImageItem {
    public int type;
    public int resId;
    public String path;
}
