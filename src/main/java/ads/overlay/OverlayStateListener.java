/*
 * Declares callbacks for an int mode change and a fullscreen on/off change.
 */
package ads.overlay;

public interface OverlayStateListener {
    void onOverlayModeChanged(int mode);
    void onFullscreenChanged(boolean isFullscreen);
}
