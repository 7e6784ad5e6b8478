/*
 * Runnable that completes an fn future with a string read from shared state, or fails it with a
 * plain Exception when that string is null or empty.
 */
package h.d.b.a.g.a;

import android.text.TextUtils;

public final class mo0 implements Runnable {
    public final fn e;

    public mo0(ro0 owner, fn future) {
        this.e = future;
    }

    @Override
    public final void run() {
        fn future = this.e;
        String value = ((h.d.b.a.a.y.b.x0) h.d.b.a.a.y.t.B.g.zzl()).zzn().e;
        if (!TextUtils.isEmpty(value)) {
            future.zzc(value);
        } else {
            future.zzd(new Exception());
        }
    }
}
