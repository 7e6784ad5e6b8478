package logging;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's logger: writes to the Android log under "Ads".
 */
public final class AdLogger {
    private static final String TAG = "Ads";

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    // Debug logging is never turned on here, so there is no setting to read again
    public static void refreshDebugLogging(Context context) {
    }
}
