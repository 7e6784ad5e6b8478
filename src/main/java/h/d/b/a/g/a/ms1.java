/*
 * Callback pair: zza receives a failure, zzb a possibly null result.
 */
package h.d.b.a.g.a;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public interface ms1<V> {
    void zza(Throwable throwable);

    void zzb(@NullableDecl V value);
}
