/*
 * Holds mutable public int fields with no logic; each starts at 0 except maxDelay, which starts at
 * 32.
 */
package ads.overlay;

public final class ThrottleState {
    public int minWidth = 0;
    public int minHeight = 0;

    public int retryCount = 0;

    public int maxDelay = 32;
}
