package ads.render;

/**
 * Stand-in for the Google Mobile Ads SDK's cellular network types (only the one the code returns).
 */
public enum CellularNetworkType {
    ENUM_UNKNOWN
}
