package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's flag keys (only the one the app's code reads).
 */
public final class AdFlags {
    public static final String DISPLAY_CUTOUT_ENABLED = "display_cutout_enabled";
}
