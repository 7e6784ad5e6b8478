/*
 * A one-argument Kotlin function object that ignores its argument and returns null; the two shared
 * instances differ only in kind, and they behave the same.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThrowableIgnorer extends Lambda implements Function1 {

    public static final ThrowableIgnorer FIRST_INSTANCE = new ThrowableIgnorer(0);
    public static final ThrowableIgnorer SECOND_INSTANCE = new ThrowableIgnorer(1);
    public final int kind;

    // Both variants ignore the given throwable.
    @Override
    public final Object invoke(Object throwable) {
        switch (kind) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                // Reachable only through the public constructor with a kind other than 0 or 1; it
                // throws a NullPointerException.
                throw null;
        }
    }

    public ThrowableIgnorer(int kind) {
        // Passing 1 to Kotlin's Lambda records an arity of one, matching Function1.
        super(1);
        this.kind = kind;
    }

}
