/*
 * Quits the Looper of the thread that runs it; that thread must have a Looper.
 */
package h.d.b.a.g.a;

import android.os.Looper;

public final class mo implements Runnable {
    @Override
    public final void run() {
        Looper.myLooper().quit();
    }
}
