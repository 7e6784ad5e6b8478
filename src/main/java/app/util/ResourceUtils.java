package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.lormevik.photocollage.AppApplication;

/**
 * Resource lookups through the application context, and the guard against double clicks.
 */
public class ResourceUtils {
    /** Clicks closer together than this count as one. */
    private static final long FAST_CLICK_DELAY = 500;
    /** Starts a full delay back, so the first click always passes. */
    private static long lastClickTime = -FAST_CLICK_DELAY;

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppApplication.appContext, resId);
    }

    public static String getString(int resId) {
        return AppApplication.appContext.getString(resId);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(AppApplication.appContext.getResources(), resId);
    }

    /** True for a click that follows the last accepted one within FAST_CLICK_DELAY. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
