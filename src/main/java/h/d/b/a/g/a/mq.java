/*
 * Runnable that reports a finished precache by building a "precacheComplete" event map with the
 * source, cached source and total duration, then handing it to oq.a with the owner.
 */
package h.d.b.a.g.a;

import java.util.HashMap;

public final class mq implements Runnable {
    public final oq h;
    public final String e;
    public final String f;
    public final long g;

    public mq(oq owner, String src, String cachedSrc, long totalDuration) {
        this.h = owner;
        this.e = src;
        this.f = cachedSrc;
        this.g = totalDuration;
    }

    @Override
    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("event", "precacheComplete");
        hashMap.put("src", this.e);
        hashMap.put("cachedSrc", this.f);
        // Every value put in the map is a string, so the duration is converted with Long.toString.
        hashMap.put("totalDuration", Long.toString(this.g));
        oq.a(this.h, hashMap);
    }
}
