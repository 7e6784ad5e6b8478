package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (od2): type only.
 */
public class od2 {
}
