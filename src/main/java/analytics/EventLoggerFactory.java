package analytics;

import android.os.Bundle;

import app.event.EventHelper;

/**
 * A logger with a tag (the module that reports: "_push", "Ceres", "Luna", "TagSDK", "up" ...). Each
 * event is an id, as a number or as its digits, with a bundle; it goes on to the tracking SDK
 * through EventHelper, which drops ids that are not numbers.
 */
public class EventLoggerFactory {
    public final String tag;

    public EventLoggerFactory(String tag) {
        this.tag = tag;
    }

    public static EventLoggerFactory create(String tag) {
        return new EventLoggerFactory(tag);
    }

    public void log(int id, Bundle bundle) {
        EventHelper.sendEvent(String.valueOf(id), bundle);
    }

    public void log(String id, Bundle bundle) {
        EventHelper.sendEvent(id, bundle);
    }
}
