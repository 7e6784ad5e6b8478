/*
 * Provider that makes a new er0 from the current Context on every call.
 */
package h.d.b.a.g.a;

import android.content.Context;

public final class mq0 implements i92 {
    public final o92<Context> a;

    public mq0(o92<Context> contextProvider) {
        this.a = contextProvider;
    }

    @Override
    public final Object zzb() {
        Context context = this.a.zzb();
        return new er0(context);
    }
}
