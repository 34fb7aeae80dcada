package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.component.cornerstone.AppHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.LogDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Counted events are written to the counter file and, on message 3, each count is handed to the
 * tracking SDK once (PersistentEventCounter → EventLoggerFactory → EventHelper → LogDispatcher).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventCountReportTest {
    @Test
    public void countsAreStoredThenReportedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        List<Object[]> sent = new ArrayList<>();
        LogDispatcher.setLogger((from, eventName, param) -> sent.add(new Object[]{from, eventName, param}));

        PersistentEventCounter.initialized = false; // the sandbox keeps statics from earlier tests
        PersistentEventCounter.init(app, Looper.getMainLooper());
        Handler handler = PersistentEventCounter.handler;
        handler.obtainMessage(1, "share").sendToTarget();
        handler.obtainMessage(1, "share").sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(new File(app.getFilesDir(), PersistentEventCounter.fileName).exists());

        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(67297397, sent.get(0)[0]);
        Bundle bundle = (Bundle) sent.get(0)[2];
        assertEquals("share", bundle.getString("event_name_s"));
        assertEquals(2, bundle.getInt("event_count_l"));
    }
}
