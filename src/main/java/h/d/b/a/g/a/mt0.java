/*
 * Provider that builds a new yt0 from a vt0 and wraps it in a ja0 with the bn.a executor.
 */
package h.d.b.a.g.a;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class mt0 implements i92 {
    public final o92<yt0> a;

    public mt0(o92<yt0> ytProvider, o92<Executor> executorProvider) {
        this.a = ytProvider;
    }

    @Override
    public final Object zzb() {
        // The provider must be a zt0, since its a provider is read directly.
        vt0 vt = ((zt0) this.a).a.zzb();
        yt0 yt = new yt0(vt);
        vs1 executor = bn.a;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return new ja0<>(yt, executor);
    }
}
