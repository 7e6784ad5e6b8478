/*
 * Puts the string at the held eg1's b.b.b into the inner part of a wo2 message, then rebuilds the
 * outer part and stores it back in the message.
 */
package h.d.b.a.g.a;

public final class ml0 implements in2 {
    public final eg1 a;

    public ml0(eg1 signals) {
        this.a = signals;
    }

    @Override
    public final void zza(wo2 message) {
        eg1 signals = this.a;
        rn2 outerBuilder = message.zzg().zzau();
        m42 innerBuilder = (ko2) message.zzg().zza().zzau();
        String appVersion = signals.b.b.b;
        if (innerBuilder.g) {
            innerBuilder.zzae();
            innerBuilder.g = false;
        }
        lo2.h((lo2) innerBuilder.f, appVersion);
        if (outerBuilder.g) {
            outerBuilder.zzae();
            outerBuilder.g = false;
        }
        // The inner part is built with zzah only after its string is set, and only then placed in
        // the outer builder.
        sn2.h(outerBuilder.f, (lo2) innerBuilder.zzah());
        message.zzh(outerBuilder);
    }
}
