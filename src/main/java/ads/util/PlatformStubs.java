/*
 * Base class with one instance method per platform operation. Most base bodies are throw null, so
 * calling them raises NullPointerException unless a subclass overrides them.
 * handleConfigurationChange returns false, configureDisplayCutout does nothing and getNetworkType
 * returns ENUM_UNKNOWN. isSystemUid is static and needs no instance, and the constructor ignores
 * its PlatformParams argument.
 */
package ads.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import ads.render.AdEventReporter;
import ads.render.AdWebView;
import ads.render.AdWebViewClient;
import ads.render.CellularNetworkType;

import java.io.InputStream;
import java.util.Map;

@TargetApi(16)
public class PlatformStubs {

    public PlatformStubs(PlatformParams ignore) {
    }

    public long getTimestamp() {
        throw null;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        throw null;
    }

    public CookieManager getCookieManager(Context context) {
        throw null;
    }

    public int readSystemSetting(ContentResolver contentResolver) {
        throw null;
    }

    public String getDefaultUserAgent(Context context) {
        throw null;
    }

    public void initContext(Context context) {
        throw null;
    }

    public int readSecureSetting(ContentResolver contentResolver) {
        throw null;
    }

    public boolean isAttachedToWindow(View view) {
        throw null;
    }

    public boolean configureWebSettings(Context context, WebSettings webSettings) {
        throw null;
    }

    /**
     * UID 0 is root and 1000 is Process.SYSTEM_UID; any other UID of the calling process gives
     * false.
     */
    public static final boolean isSystemUid() {
        int uid = android.os.Process.myUid();
        return uid == 0 || uid == 1000;
    }

    public Drawable createBitmapDrawable(Context context, Bitmap bitmap, boolean z, float f) {
        throw null;
    }

    public int getWindowFlags() {
        throw null;
    }

    public AdWebViewClient createWebViewClient(AdWebView webView, AdEventReporter reporter, boolean z) {
        throw null;
    }

    public WebResourceResponse createWebResourceResponse(String str, String str2, int i, String str3, Map<String, String> map, InputStream inputStream) {
        throw null;
    }

    public boolean handleConfigurationChange(Activity activity, Configuration configuration) {
        return false;
    }

    /**
     * Does nothing by default, so calling it on an instance that does not override it leaves the
     * window unchanged.
     */
    public void configureDisplayCutout(Activity activity) {
    }

    public CellularNetworkType getNetworkType(Context context, TelephonyManager telephonyManager) {
        // Default answer when no override supplies a concrete network type.
        return CellularNetworkType.ENUM_UNKNOWN;
    }

    public int getWebViewMode() {
        throw null;
    }
}
