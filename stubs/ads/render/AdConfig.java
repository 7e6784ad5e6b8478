package ads.render;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK's flag values: the display-cutout handling is on.
 */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    public final Map<String, Boolean> flags = Collections.singletonMap(AdFlags.DISPLAY_CUTOUT_ENABLED, Boolean.TRUE);
}
