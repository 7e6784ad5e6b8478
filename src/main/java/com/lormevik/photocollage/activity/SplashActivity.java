/*
 * Shows the splash logo, scaling it from 0 to 1 over 800 ms after a 500 ms delay with overshoot
 * and reporting to SplashAnimatorListener. It then opens MainActivity once: either after a delay
 * that is shorter for VIP users, or earlier when a result for request code 101 comes back.
 * onResume posts launchRunnable on the handler and onDestroy removes it. The launched flag in
 * launchMain keeps the main screen from being started twice when both paths fire.
 */
package com.lormevik.photocollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.ads.AppOpenAdManager;

import app.ui.callback.SplashAnimatorListener;
import app.ui.callback.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import app.util.AppUtils;

public final class SplashActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    public final int requestCode = 101;
    /**
     * This initial value is replaced in onResume before use: 1000 ms for VIP users and 4500 ms
     * otherwise.
     */
    public long delayMillis = 4000;
    public boolean launched;

    /**
     * launchRunnable opens the main screen only while this is true.
     */
    public boolean waitingForLaunch = true;
    public Handler handler = new Handler();
    public Runnable launchRunnable = new Runnable() {

        @Override
        public void run() {
            if (SplashActivity.this.waitingForLaunch) {
                SplashActivity.this.launchMain();
            }
        }
    };

    /**
     * Starts MainActivity and finishes the splash the first time only; later calls do nothing.
     */
    public final void launchMain() {
        if (!this.launched) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.launched = true;
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            launchMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The flag and visibility changes here prepare the window, and the status bar color is
        // then set to 0, fully transparent.
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().clearFlags(67108864);
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
        decorView.setSystemUiVisibility(5634);
        Window window2 = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window2, "window");
        window2.setStatusBarColor(0);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivLogo)).setScaleX(0.0f);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivLogo)).setScaleY(0.0f);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivLogo)).animate().scaleX(1.0f).scaleY(1.0f).setDuration(800).setInterpolator(new OvershootInterpolator()).setStartDelay(500).setListener(new SplashAnimatorListener(this)).start();
    }

    @Override
    public void onDestroy() {
        // The pending runnable is removed before teardown so a delayed launch cannot fire after
        // the splash is destroyed; auto-showing of app-open ads is then switched off.
        this.handler.removeCallbacks(this.launchRunnable);
        super.onDestroy();
        try {
            AppOpenAdManager.autoShowEnabled = false;
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isVip()) {
            this.delayMillis = 1000;
        } else {
            this.delayMillis = 4500;
        }
        // Each resume posts the runnable again, and earlier posts stay queued until onDestroy
        // removes them. The launched flag keeps those extra runs from starting MainActivity a
        // second time.
        this.handler.postDelayed(this.launchRunnable, this.delayMillis);
    }

    /**
     * Lazy id-to-View cache keyed by boxed Integer ids. A null lookup is stored but reads as a
     * miss, so it is retried on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View findViewById = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }
}
