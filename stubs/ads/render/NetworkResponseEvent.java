package ads.render;

import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK's network-log event for a response's status and headers; it keeps nothing.
 */
public final class NetworkResponseEvent {

    public NetworkResponseEvent(int statusCode, Map<String, String> headers) {
    }
}
