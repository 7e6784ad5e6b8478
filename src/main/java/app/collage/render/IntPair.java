/*
 * Mutable pair of ints, freely reassignable after construction.
 */
package app.collage.render;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

}
