package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's AdWebViewClient type; nothing here makes one.
 */
public class AdWebViewClient {
}
