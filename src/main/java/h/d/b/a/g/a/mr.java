/*
 * Forwards each callback to an optional delegate, skipping it when the delegate is null; zzbs and
 * zzbn then also notify the gr owner, and zzbJ and zzbr do nothing.
 */
package h.d.b.a.g.a;

public final class mr implements h.d.b.a.a.y.a.q {
    public final gr e;
    public final h.d.b.a.a.y.a.q f;

    public mr(gr owner, h.d.b.a.a.y.a.q delegate) {
        this.e = owner;
        this.f = delegate;
    }

    @Override
    public final void zzbq() {
        h.d.b.a.a.y.a.q delegate = this.f;
        if (delegate != null) {
            delegate.zzbq();
        }
    }

    @Override
    public final void zzbs(int i) {
        h.d.b.a.a.y.a.q delegate = this.f;
        if (delegate != null) {
            delegate.zzbs(i);
        }
        // Runs after the delegate, and runs even when no delegate is set.
        this.e.zzI();
    }

    @Override
    public final void zzbn() {
        h.d.b.a.a.y.a.q delegate = this.f;
        if (delegate != null) {
            delegate.zzbn();
        }
        this.e.zzK();
    }

    @Override
    public final void zzbJ() {
    }

    @Override
    public final void zzbr() {
    }
}
