/*
 * Keeps AdUtil.networkAvailable in step with connectivity callbacks, writing true on available and
 * false on lost while holding the AdUtil class monitor.
 */
package ads.util;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network network) {
        synchronized (AdUtil.class) {
            AdUtil.networkAvailable = true;
        }
    }

    @Override
    public final void onLost(Network network) {
        synchronized (AdUtil.class) {
            AdUtil.networkAvailable = false;
        }
    }
}
