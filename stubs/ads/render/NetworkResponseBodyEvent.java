package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's network-log event for a response's body; it keeps nothing.
 */
public final class NetworkResponseBodyEvent {

    public NetworkResponseBodyEvent(byte[] body) {
    }
}
