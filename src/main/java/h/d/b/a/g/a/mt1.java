/*
 * Holds one shared zero-length byte array.
 */
package h.d.b.a.g.a;

public final class mt1 {
    public static final byte[] a = new byte[0];
}
