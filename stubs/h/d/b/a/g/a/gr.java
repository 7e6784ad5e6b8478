package h.d.b.a.g.a;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (gr): the ad view.
 */
public interface gr {

    void zzI();

    void zzK();
}
