package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (ln1): options of a client.
 */
public abstract class ln1 {

    public abstract String zza();

    public abstract boolean zzb();

    public abstract boolean zzc();
}
