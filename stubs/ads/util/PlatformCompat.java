package ads.util;

/**
 * Stand-in for the Google Mobile Ads SDK's platform layer between PlatformStubs and
 * DisplayCutoutMode; it adds nothing.
 */
public class PlatformCompat extends PlatformStubs {

    public PlatformCompat() {
        super(null);
    }
}
