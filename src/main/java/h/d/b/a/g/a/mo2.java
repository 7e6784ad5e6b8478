/*
 * m42 subclass for the no2 and mo2 type pair, constructed from no2.g().
 */
package h.d.b.a.g.a;

public final class mo2 extends m42<no2, mo2> implements u52 {
    public mo2() {
        super(no2.g());
    }
}
