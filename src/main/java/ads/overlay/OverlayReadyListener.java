/*
 * Declares one no-argument callback method, onOverlayReady, for implementers to supply.
 */
package ads.overlay;

public interface OverlayReadyListener {
    void onOverlayReady();
}
