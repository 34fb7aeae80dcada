package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.component.cornerstone.AppHolder;

import java.util.ArrayList;
import java.util.List;

import logging.LogDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A session start and an activity's duration are reported: the first activity start logs the
 * startup (84019829, "init", first startup), and its stop 400 ms later logs its duration
 * (84040821, duration_l).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionReportTest {
    @Test
    public void sessionStartAndActivityDurationAreReported() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        List<Object[]> sent = new ArrayList<>();
        LogDispatcher.setLogger((from, eventName, param) -> {
            if (from == 84019829 || from == 84040821) sent.add(new Object[]{from, eventName, param});
        });
        ActivityTracker.firstLaunch = true; // the sandbox keeps statics from earlier tests
        // As AppInitializer.initServices does at app start.
        UpdateState.checkUpgrade();
        SdkBootstrap.init();
        AuthReceiver.register(app);
        app.registerActivityLifecycleCallbacks(new ActivityTracker());

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, sent.size());
        assertEquals(84019829, sent.get(0)[0]);
        Bundle start = (Bundle) sent.get(0)[2];
        assertEquals(Activity.class.getCanonicalName(), start.getString("name_s"));
        assertEquals("init", start.getString("from_source_s"));
        assertEquals("first_startup", start.getString("type_s"));

        Thread.sleep(400); // the tracker reads the wall clock; under 300 ms nothing is reported
        screen.pause().stop();
        assertEquals(2, sent.size());
        assertEquals(84040821, sent.get(1)[0]);
        Bundle duration = (Bundle) sent.get(1)[2];
        assertEquals(Activity.class.getCanonicalName(), duration.getString("name_s"));
        assertTrue(duration.getLong("duration_l") >= 400L);
    }
}
