package h.d.b.a.g.a;

import android.webkit.WebView;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (nm1): holds a WebView.
 */
public class nm1 {
    public WebView d;
}
