package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's AdEventReporter type; nothing here makes one.
 */
public class AdEventReporter {
}
