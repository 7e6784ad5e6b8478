/*
 * A jb0 subclass. The one-argument constructor passes null where the two-argument form passes a
 * gr.
 */
package h.d.b.a.g.a;

public final class mj0 extends jb0 {

    public mj0(jc0 arg) {
        super(arg, null);
    }

    public mj0(jc0 baseAd, gr adView) {
        super(baseAd, adView);
    }
}
