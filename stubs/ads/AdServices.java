package ads;

import ads.util.AdUtil;
import ads.util.SettingsStore;
import ads.util.SettingsStoreImpl;

/**
 * Stand-in for the Google Mobile Ads SDK's service holder: one settings store and one utility
 * object for the process.
 */
public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();

    public final SettingsHolder settingsHolder = new SettingsHolder();
    public final AdUtil util = new AdUtil();

    public static final class SettingsHolder {
        private final SettingsStoreImpl settings = new SettingsStoreImpl();

        public SettingsStore getSettings() {
            return settings;
        }
    }
}
