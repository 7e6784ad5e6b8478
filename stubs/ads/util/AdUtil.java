package ads.util;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's utility object: the network flag, the user agent and a
 * key-value store in the app's preferences.
 */
public class AdUtil {
    public static boolean networkAvailable;

    public final Object userAgentLock = new Object();
    public String userAgent;

    // The system's HTTP user agent, used when a WebView can't give one
    public static String getFallbackUserAgent() {
        return System.getProperty("http.agent");
    }

    public static void storeValue(Context context, String key, String value) {
        context.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
