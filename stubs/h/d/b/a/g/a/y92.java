package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (y92): what ms.zzU() returns; no member of it is called.
 */
public interface y92 {
}
