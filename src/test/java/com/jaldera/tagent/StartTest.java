package com.jaldera.tagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's first-idle step (JaldeRaApp.initSdk): the tracking SDK starts once with the app's
 * configuration; a second start changes nothing. JaldeRaApp itself cannot be the test's application:
 * its onCreate stops on a hidden value (README, OkHttpRequest.kt:37, reached from SdkManager.requestRefresh).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
}
