package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (kh1): type only.
 */
public class kh1 {
}
