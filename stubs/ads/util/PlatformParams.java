package ads.util;

/**
 * Stand-in for the Google Mobile Ads SDK's platform parameters type; PlatformStubs ignores it.
 */
public class PlatformParams {
}
