/*
 * A provider whose zzb builds a new kh1 on every call.
 */
package h.d.b.a.g.a;

public final class mh1 implements i92 {
    @Override
    public final Object zzb() {
        return new kh1();
    }
}
