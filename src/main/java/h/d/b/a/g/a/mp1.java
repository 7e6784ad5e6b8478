/*
 * Mutable node pairing a nullable value a with a nullable link b to another mp1.
 */
package h.d.b.a.g.a;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class mp1 {
    @NullableDecl
    public Object a;
    @NullableDecl
    public mp1 b;
}
