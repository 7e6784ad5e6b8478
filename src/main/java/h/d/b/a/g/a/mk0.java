/*
 * On each zzb, takes a gr from the provider through a kk0 cast, wraps it in a jk0, and returns a
 * ja0 built with bn.e. The lk0 argument is not stored.
 */
package h.d.b.a.g.a;

public final class mk0 implements i92 {
    public final o92<jk0> a;

    public mk0(lk0 module, o92<jk0> provider) {
        this.a = provider;
    }

    @Override
    public final Object zzb() {
        gr adView = ((kk0) this.a).a.zzb();
        jk0 wrapper = new jk0(adView);
        return new ja0(wrapper, bn.e);
    }
}
