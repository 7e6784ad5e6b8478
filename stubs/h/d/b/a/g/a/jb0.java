package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (jb0): made from an ad and its view; keeps nothing.
 */
public class jb0 {

    public jb0(jc0 baseAd, gr adView) {
    }
}
