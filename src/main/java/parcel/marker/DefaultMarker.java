/*
 * Marker implementation with no members, adding nothing beyond the interface type.
 */
package parcel.marker;

public final class DefaultMarker implements Marker {
}
