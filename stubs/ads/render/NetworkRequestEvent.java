package ads.render;

import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK's network-log event for a request sent; it keeps nothing.
 */
public final class NetworkRequestEvent {

    public NetworkRequestEvent(String url, String method, Map<String, String> headers, byte[] body) {
    }
}
