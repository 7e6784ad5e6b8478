/*
 * Interface whose one method, zzU, returns a y92.
 */
package h.d.b.a.g.a;

public interface ms {
    y92 zzU();
}
