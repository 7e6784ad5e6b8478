package com.lormevik.photocollage;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.lormevik.photocollage.module.ads.AppOpenAdManager;

/**
 * The application: one object kept under the names its callers read, and the app-open ad manager.
 */
public class AppApplication extends Application {
    public static AppApplication instance;
    public static Context appContext;
    public static Context context;

    /**
     * Bitmap handed from one screen to the next (written by the handwriting screen, read by the editors).
     */
    public static Bitmap transferBitmap;

    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        context = this;
        appOpenAdManager = new AppOpenAdManager(this);
    }
}
