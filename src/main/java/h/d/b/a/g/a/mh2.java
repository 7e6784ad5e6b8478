/*
 * Declares one method, zzi, which takes an od2 and an untyped Object.
 */
package h.d.b.a.g.a;

public interface mh2 {
    void zzi(od2 target, Object attributes);
}
