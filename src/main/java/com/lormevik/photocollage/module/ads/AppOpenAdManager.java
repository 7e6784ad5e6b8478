package com.lormevik.photocollage.module.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lormevik.photocollage.AppApplication;

import app.util.AppUtils;

import java.util.Date;

/**
 * 开屏广告管理
 */
public class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    // Whether a freshly loaded ad is shown right away
    public static boolean autoShowEnabled = true;

    private static final String LOG_TAG = "Open Ad";

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public AppApplication application;
    public Activity currentActivity;

    public AppOpenAd appOpenAd = null;
    public boolean isShowingAd;

    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    public long loadTime = 0;

    /**
     * Each instance registers for activity callbacks, to track the current activity, and for
     * process start. A second instance would get the same events and act on them too.
     */
    public AppOpenAdManager(AppApplication app) {
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Create the fetch listener, and load a new fetch.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            Log.d(LOG_TAG, "Open Ad is ad available");
            return;
        }

        // A new callback replaces the previous one on every fetch. Whichever load finishes last
        // sets appOpenAd.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when fetch is loaded.
                        appOpenAd = ad;
                        // Recorded so that isAdAvailable can measure age against 14400000 ms,
                        // which is 4 × 60 × 60 × 1000.
                        loadTime = (new Date()).getTime();
                        Log.d(LOG_TAG, "Open Ad loaded!");
                        // Showing needs a host activity. With autoShowEnabled false, the ad stays
                        // cached until the next process start.
                        if (currentActivity != null && autoShowEnabled) {
                            showAdIfAvailable();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(LOG_TAG, "Open Ad load fail: " + loadAdError.getMessage());
                    }
                };
        // Errors from the request are printed, not thrown, so fetchAd never fails its caller.
        try {
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(application, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(LOG_TAG, "Open Ad request ad...");
    }

    public AppOpenAd.AppOpenAdLoadCallback loadCallback = null;

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // a loaded ad expires after four hours
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    /**
     * Cleared when any activity is destroyed. The next start or resume sets it again.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * Show the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "Open Ad onStart..");
        // Runs each time the whole process comes to the foreground, not on each activity start.
        showAdIfAvailable();
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        Log.d(LOG_TAG, "Open Ad show ad: " + "!isShowingAd " + !isShowingAd + ", isAdAvailable " + isAdAvailable());

        // if vip, ignore!
        if (AppUtils.isVip()) {
            // VIP users return before the else branch, so no ad is fetched for them either.
            return;
        }

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            // Attached before show so that dismissal and show results reach this manager.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenAdManager.this.appOpenAd = null;
                            isShowingAd = false;
                            // Runs after appOpenAd is cleared. Otherwise fetchAd would see the old
                            // ad and return early.
                            fetchAd();
                            Log.d(LOG_TAG, "Open Ad load success!");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e(LOG_TAG, "Open Ad fail to show: " + adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the ad is on screen. After a failed show, the flag
                            // stays false and the ad stays cached for the next try.
                            isShowingAd = true;
                            Log.d(LOG_TAG, "Open Ad show success!");
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            // Reached when no ad is ready or one is showing. fetchAd returns early while an
            // unexpired ad is held.
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The most recently started or resumed activity becomes the host passed to show.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
