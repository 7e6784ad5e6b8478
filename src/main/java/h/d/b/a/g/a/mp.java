/*
 * Runnable that passes its stored map to the ro listener under the event name "onGcacheInfoEvent".
 */
package h.d.b.a.g.a;

import java.util.Map;

public final class mp implements Runnable {
    public final ro e;
    public final Map f;

    public mp(ro listener, Map info) {
        this.e = listener;
        this.f = info;
    }

    @Override
    public final void run() {
        this.e.zze("onGcacheInfoEvent", this.f);
    }
}
