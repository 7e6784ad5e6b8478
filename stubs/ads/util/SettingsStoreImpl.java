package ads.util;

/**
 * Stand-in for the Google Mobile Ads SDK's settings: keeps the recorded display cutout in memory
 * (null until one is recorded).
 */
public class SettingsStoreImpl implements SettingsStore {
    private String displayCutout;

    public synchronized String getDisplayCutout() {
        return displayCutout;
    }

    public synchronized void setDisplayCutout(String displayCutout) {
        this.displayCutout = displayCutout;
    }
}
