package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.lormevik.photocollage.activity.MainActivity;
import com.lormevik.photocollage.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensMainAfterItsDelayForUnpaidUsers() {
        long start = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity splash = shadowOf(c.get());
        // The delay counts from onResume, which setup() runs at the start time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4400 - SystemClock.uptimeMillis()));
        assertNull(splash.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = splash.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, c.get().isFinishing());
    }
}
