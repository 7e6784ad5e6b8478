package photo.collage.editor.model;

/**
 * One entry of a font list. Type 0 is the default typeface, 1 a font under assets/ and 2 a font
 * file on disk; name is the sample text the list shows in that font.
 */
public class FontItem {
    public String path;
    public int type;
    public String name;

    public FontItem(String path, int type, String name) {
        this.path = path;
        this.type = type;
        this.name = name;
    }
}
