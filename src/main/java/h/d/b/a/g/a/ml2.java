/*
 * Immutable holder for two int values, fixed in the constructor.
 */
package h.d.b.a.g.a;

public final class ml2 {
    public final int a;
    public final int b;

    public ml2(int first, int second) {
        this.a = first;
        this.b = second;
    }
}
