package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import logging.LogDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A UI event reaches the analytics sink: EventTracker → AnalyticsParams → FirebaseEventLogger (key
 * renaming) → EventHelper → the tracking SDK → the logger installed in LogDispatcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiEventTrackingTest {
    @Test
    public void screenEventReachesTheLoggerWithRenamedKeys() {
        List<Object[]> sent = new ArrayList<>();
        // As AppInitializer and RemoteConfigManager install them; the sink records instead of
        // calling Firebase Analytics.
        AnalyticsParams.Companion.setEventLogger(new FirebaseEventLogger());
        LogDispatcher.setLogger((from, eventName, param) -> sent.add(new Object[]{from, eventName, param}));

        // As BotCenterAct's share button does.
        EventTracker.track("share_agent_click", params -> {
            params.put("type", "Luna:7");
            params.put("unmapped", "dropped");
            return Unit.INSTANCE;
        });
        EventTracker.trackWithFlush("discover_show");

        assertEquals(2, sent.size());
        assertEquals(67262581, sent.get(0)[0]);
        assertEquals("share_agent_click", sent.get(0)[1]);
        Bundle bundle = (Bundle) sent.get(0)[2];
        assertEquals("Luna:7", bundle.getString("type_s"));
        assertEquals("share_agent_click", bundle.getString("name_s"));
        assertFalse(bundle.containsKey("unmapped"));
        assertEquals(2, bundle.size());
        assertEquals(67240565, sent.get(1)[0]);
        assertEquals("discover_show", sent.get(1)[1]);
    }
}
