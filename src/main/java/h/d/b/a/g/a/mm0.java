/*
 * Provider that builds a ja0 around either a bt0 or an im0, choosing by the value ks2.j.f returns
 * for a3.c5, and in both cases pairs it with the bn.a executor.
 */
package h.d.b.a.g.a;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class mm0 implements i92 {
    public final o92<im0> a;
    public final o92<bt0> b;

    public mm0(o92<im0> imProvider, o92<Executor> executorProvider, o92<bt0> btProvider) {
        this.a = imProvider;
        this.b = btProvider;
    }

    @Override
    public final Object zzb() {
        ja0 result;
        // Both providers are resolved before the flag check, so each is fetched on every call even
        // though only one goes into the result.
        im0 im = this.a.zzb();
        vs1 executor = bn.a;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        bt0 bt = this.b.zzb();
        if (ks2.j.f.zzb(a3.c5).booleanValue()) {
            result = new ja0<>(bt, executor);
        } else {
            result = new ja0<>(im, executor);
        }
        return result;
    }
}
