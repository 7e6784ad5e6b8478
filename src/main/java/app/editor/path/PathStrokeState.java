/*
 * Pairs a drawn Path with its stroke width and color.
 */
package app.editor.path;

import android.graphics.Path;

public class PathStrokeState {
    public Path path;
    public int strokeWidth;
    public int strokeColor;
}
