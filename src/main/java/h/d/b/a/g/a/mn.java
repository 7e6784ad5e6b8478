/*
 * Wraps an fn future so callers can register success and failure callbacks that run on the bn.f
 * executor, and zzg fails that future with a plain Exception.
 */
package h.d.b.a.g.a;

import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class mn<T> {
    public final fn<T> a = new fn<>();
    /**
     * Counter returned by zzh; it starts at 0, and this class's own methods only read it.
     */
    public final AtomicInteger b = new AtomicInteger(0);

    public mn() {
        kn listener = new kn(this);
        vs1 executor = bn.f;
        // A kn listener is attached at construction, before any callbacks added through zze.
        this.a.zze(new ns1<>(this.a, listener), executor);
    }

    @Deprecated
    public final void zze(jn<T> successCallback, hn failureCallback) {
        fn<T> future = this.a;
        ln listener = new ln(successCallback, failureCallback);
        vs1 executor = bn.f;
        ns1 wrapped = new ns1<>(future, listener);
        future.e.zze(wrapped, executor);
    }

    @Deprecated
    public final void zzg() {
        this.a.zzd(new Exception());
    }

    @Deprecated
    public final int zzh() {
        return this.b.get();
    }
}
