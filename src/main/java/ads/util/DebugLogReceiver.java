/*
 * On every broadcast, clears NetworkLogger's enabled and enabledChecked flags while holding its
 * LOCK and logs that enablement is out of date. It then calls AdLogger.refreshDebugLogging after
 * releasing the lock.
 */
package ads.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.render.NetworkLogger;

import logging.AdLogger;

public final class DebugLogReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (NetworkLogger.LOCK) {
            NetworkLogger.enabledChecked = false;
            NetworkLogger.enabled = false;
            AdLogger.logInfo("Ad debug logging enablement is out of date.");
        }
        AdLogger.refreshDebugLogging(context);
    }
}
