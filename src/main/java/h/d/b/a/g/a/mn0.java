/*
 * Provider that asks hn0.a for a Set built from a qn0 and the bn.a executor, throwing
 * NullPointerException if the executor or the resulting Set is null.
 */
package h.d.b.a.g.a;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

public final class mn0 implements i92 {
    public final o92<qn0> a;

    public mn0(hn0 module, o92<qn0> qnProvider, o92<Executor> executorProvider) {
        this.a = qnProvider;
    }

    @Override
    public final Object zzb() {
        qn0 qn = this.a.zzb();
        vs1 executor = bn.a;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        Set set = hn0.a(qn, executor);
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
