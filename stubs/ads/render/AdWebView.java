package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's AdWebView type; nothing here makes one.
 */
public class AdWebView {
}
