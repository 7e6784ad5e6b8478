package app.editor.core.model;

/**
 * One flare overlay: its list position (id), category, full-size image and list icon.
 */
public class FlareItem {
    public final int id;
    public final int category;
    public final int drawableId;
    public int iconId;
    public boolean vip;

    public FlareItem(int id, int category, int drawableId) {
        this.id = id;
        this.category = category;
        this.drawableId = drawableId;
    }
}
