package ads.render;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's network logger. Its debug-log switch is never turned on
 * here, so isEnabled() stays false and the callers log nothing.
 */
public final class NetworkLogger {
    public static final Object LOCK = new Object();
    public static boolean enabledChecked;
    public static boolean enabled;

    public NetworkLogger(String tag) {
    }

    public static boolean isEnabled() {
        synchronized (LOCK) {
            return enabled;
        }
    }

    public void log(String eventName, Object event) {
        Log.d("Ads", eventName);
    }
}
