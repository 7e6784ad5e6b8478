package h.d.b.a.a.y.a;

/**
 * Stand-in for an internal listener of the Google Mobile Ads SDK's ad overlay (h.d.b.a.a.y.a.q).
 */
public interface q {

    void zzbq();

    void zzbs(int i);

    void zzbn();

    void zzbJ();

    void zzbr();
}
