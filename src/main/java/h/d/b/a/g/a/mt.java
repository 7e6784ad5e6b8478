/*
 * Provider that returns the zzbbl held in a bt module's a field, through both the typed zza and
 * the generic zzb.
 */
package h.d.b.a.g.a;

import com.google.android.gms.internal.ads.zzbbl;

import java.util.Objects;

public final class mt implements i92 {
    public final bt a;

    public mt(bt module) {
        this.a = module;
    }

    public final zzbbl zza() {
        zzbbl value = this.a.a;
        // A null value throws NullPointerException with this message instead of being returned.
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    @Override
    public final Object zzb() {
        zzbbl value = this.a.a;
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
