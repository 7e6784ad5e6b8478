package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (o92): a provider of a value.
 */
public interface o92<T> {

    T zzb();
}
