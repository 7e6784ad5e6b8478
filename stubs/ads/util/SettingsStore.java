package ads.util;

/**
 * Stand-in for the Google Mobile Ads SDK's settings type; SettingsStoreImpl is the one in use.
 */
public interface SettingsStore {
}
