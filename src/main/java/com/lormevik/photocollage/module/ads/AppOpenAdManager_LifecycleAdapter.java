/*
 * Routes lifecycle events to the wrapped AppOpenAdManager. Only ON_START is forwarded, to
 * onStart(), and calls made for the catch-all pass are ignored.
 */
package com.lormevik.photocollage.module.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * 开屏广告生命周期回调
 */
public class AppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenAdManager appOpenAdManager;

    public AppOpenAdManager_LifecycleAdapter(AppOpenAdManager appOpenAdManager) {
        this.appOpenAdManager = appOpenAdManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always goes through. With one, approveCall can refuse a
            // call it has already recorded.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenAdManager.onStart();
            }
        }
    }
}
