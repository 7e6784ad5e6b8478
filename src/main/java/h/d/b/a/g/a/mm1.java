/*
 * Runnable that destroys the WebView read from the owner's d field when it was constructed.
 */
package h.d.b.a.g.a;

import android.webkit.WebView;

public final class mm1 implements Runnable {
    public final nm1 f;
    public final WebView e;

    public mm1(nm1 owner) {
        this.f = owner;
        this.e = owner.d;
    }

    @Override
    public final void run() {
        this.e.destroy();
    }
}
