package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (ni1): type only.
 */
public class ni1 {
}
