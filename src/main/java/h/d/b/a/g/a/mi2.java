/*
 * Declares an empty interface with no methods to implement.
 */
package h.d.b.a.g.a;

public interface mi2 {
}
