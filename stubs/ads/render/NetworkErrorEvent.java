package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's network-log event for a failed request; it keeps nothing.
 */
public final class NetworkErrorEvent {

    public NetworkErrorEvent(String message) {
    }
}
