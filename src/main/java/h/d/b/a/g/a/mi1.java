/*
 * Holds one shared ni1 instance, created when the class is initialized.
 */
package h.d.b.a.g.a;

public final class mi1 {
    public static final ni1 a = new ni1();
}
