/*
 * Cells plus a selected index, where -1 means none selected.
 */
package app.collage.render;

public class ShapeGroup {
    public CollageCell[] shapes;
    public int selectedIndex = -1;

    public ShapeGroup(CollageCell[] shapes){
        this.shapes = shapes;
    }

}
