/*
 * Provider that builds a new hp0 from six dependencies on each call, so no instance is shared
 * between calls.
 */
package h.d.b.a.g.a;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbbl;

public final class mp0 implements i92 {
    public final o92<qp0> a;
    public final o92<sp0> b;
    public final o92<vo0> c;
    public final o92<Context> d;
    public final o92<zzbbl> e;
    public final o92<dp0> f;

    public mp0(o92<qp0> qpProvider, o92<sp0> spProvider, o92<vo0> voProvider, o92<Context> contextProvider, o92<zzbbl> bblProvider, o92<dp0> dpProvider) {
        this.a = qpProvider;
        this.b = spProvider;
        this.c = voProvider;
        this.d = contextProvider;
        this.e = bblProvider;
        this.f = dpProvider;
    }

    @Override
    public final Object zzb() {
        // The Context and zzbbl providers are cast to dt and mt and read through zza, so any other
        // provider types there throw ClassCastException.
        return new hp0(this.a.zzb(), this.b.zzb(), this.c.zzb(), ((dt) this.d).zza(), ((mt) this.e).zza(), this.f.zzb());
    }
}
