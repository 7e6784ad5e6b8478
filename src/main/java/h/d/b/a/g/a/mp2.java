/*
 * Message type with one shared instance created in a static block and registered with p42; zzb
 * answers requests by method number.
 */
package h.d.b.a.g.a;

public final class mp2 extends p42<mp2, lp2> implements u52 {
    private static final mp2 zzg;
    private int zzb;
    private int zze;
    private eq2 zzf;

    static {
        mp2 defaultInstance = new mp2();
        zzg = defaultInstance;
        p42.zzay(mp2.class, defaultInstance);
    }

    public static mp2 g() {
        return zzg;
    }

    @Override
    public final Object zzb(int method, Object input, Object extra) {
        // Method numbers are 1-based: 1 returns byte 1, 3 a d62 description, 4 a new mp2, 5 a new
        // lp2 and 6 the shared instance, while 2 and any other number return null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new d62(zzg, "", new Object[]{"", "", uo2.a, ""});
        } else if (index == 3) {
            return new mp2();
        } else {
            if (index == 4) {
                return new lp2();
            }
            if (index != 5) {
                return null;
            }
            return zzg;
        }
    }
}
