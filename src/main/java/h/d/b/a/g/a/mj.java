/*
 * Declares an empty final class with no fields or methods.
 */
package h.d.b.a.g.a;

public final class mj {
}
