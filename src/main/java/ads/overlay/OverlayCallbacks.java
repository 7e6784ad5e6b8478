/*
 * Declares callbacks for overlay shown, hidden, closed and resumed events, plus an error code.
 */
package ads.overlay;

public interface OverlayCallbacks {
    void onOverlayShown();
    void onOverlayHidden();
    void onOverlayClosed();
    void onOverlayResumed();
    void onOverlayError(int errorCode);
}
