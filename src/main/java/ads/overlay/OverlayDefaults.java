/*
 * Declares an empty final class with no fields or methods.
 */
package ads.overlay;

public final class OverlayDefaults {}
