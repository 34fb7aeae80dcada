package com.jaldera.tagent;

import android.app.Application;
import android.content.Intent;
import app.util6.Prefs;
import com.component.cornerstone.AppHolder;
import com.jaldera.tagent.activity.SplashActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash waits two seconds, starts MainActivity and finishes; MainActivity comes up
 * on the Find tab; its tabs switch pages and back twice within two seconds closes it. Its first-idle step
 * (JaldeRaApp.initSdk): the tracking SDK starts once with the app's
 * configuration; a second start changes nothing. JaldeRaApp itself cannot be the test's application:
 * its onCreate stops on a hidden value (README, OkHttpRequest.kt:37, reached from SdkManager.requestRefresh).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {
    @Test
    public void firstIdleStartsTheTrackingSdkOnce() {
        Application application = RuntimeEnvironment.getApplication();
        app.init.SdkInitializer.initialize(application);
        assertTrue(startup.SdkInitializer.initialized);
        assertEquals(application, startup.SdkInitializer.appContext);
        long startedAt = startup.SdkInitializer.getInitTime();

        app.init.SdkInitializer.initialize(application);
        assertEquals(startedAt, startup.SdkInitializer.getInitTime());
    }

    @Test
    public void splashHandsOnToMainAfterTwoSeconds() {
        // As JaldeRaApp.onCreate does first.
        AppHolder.setApplication(RuntimeEnvironment.getApplication());
        Prefs.init(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(0, main.get().getBinding().homeViewpage.getCurrentItem());
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceExits() {
        AppHolder.setApplication(RuntimeEnvironment.getApplication());
        Prefs.init(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.getBinding().homeTabLl4.performClick();
        assertEquals(3, main.getBinding().homeViewpage.getCurrentItem());
        assertTrue(main.getBinding().homeTabIv4.isSelected());
        main.getBinding().homeTabLl2.performClick();
        assertEquals(1, main.getBinding().homeViewpage.getCurrentItem());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
