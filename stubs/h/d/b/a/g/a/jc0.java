package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (jc0): type only.
 */
public class jc0 {
}
