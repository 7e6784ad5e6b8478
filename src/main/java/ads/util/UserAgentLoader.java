/*
 * Runnable that fills AdUtil.userAgent and wakes the threads waiting on userAgentLock. It reads
 * the default user agent from a newly created WebView and falls back to
 * AdUtil.getFallbackUserAgent if creating or querying the WebView throws anything.
 */
package ads.util;

import android.content.Context;
import android.webkit.WebView;

public final class UserAgentLoader implements Runnable {
    public final AdUtil util;
    public final Context context;

    public UserAgentLoader(AdUtil util, Context context) {
        this.util = util;
        this.context = context;
    }

    @Override
    public final void run() {
        AdUtil adUtil;
        synchronized (this.util.userAgentLock) {
            adUtil = this.util;
            Context context = this.context;
            String userAgentString;
            try {
                userAgentString = new WebView(context).getSettings().getUserAgentString();
            } catch (Throwable unused) {
                userAgentString = AdUtil.getFallbackUserAgent();
            }
            adUtil.userAgent = userAgentString;
            // notifyAll must run while userAgentLock is held, or Java throws
            // IllegalMonitorStateException; it comes after the assignment so that woken threads
            // see the new value.
            this.util.userAgentLock.notifyAll();
        }
    }
}
