/*
 * Holds one shared instance that maps a site id to one of three decoded labels and logs a Bundle
 * event. Logging happens only when a level gate allows the level read from config. All strings are
 * decoded once in the static initializer. The instance is created last, after every label field is
 * assigned.
 */
package telemetry;

import android.os.Bundle;

import ads.util.LevelGate;

import app.broadcast.StringDecoder;

import app.core.AppContext;

import config.ConfigReader;

import analytics.EventLoggerFactory;

public final class Telemetry {
    /**
     * The config key for the minimum level, and the tag used to create the event logger.
     */
    public static final String prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These three are assigned in the static block below, because a static final field must be set
     * before the initializer ends.
     */
    public static final String defaultLabel;
    public static final String alternateLabel;
    public static final String fallbackLabel;

    public static final Telemetry instance;

    static {
        // The results of these decodes are not kept
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        defaultLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
        alternateLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
        fallbackLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = new Telemetry();
    }

    /**
     * Ids 3 and 14 get their own labels. Id 11 and every other id, including negatives, fall back
     * to defaultLabel.
     */
    public final String labelFor(int siteId) {
        switch (siteId) {
            case 3:
                return alternateLabel;
            case 11:
                return defaultLabel;
            case 14:
                return fallbackLabel;
            default:
                return defaultLabel;
        }
    }

    public final void logEvent(Bundle bundle) {
        // The level defaults to 1 when the key is absent. That level is passed to the gate
        // together with the app context, and the event is sent only if the gate returns true. A
        // new logger is created for each call.
        int minLevel = ConfigReader.readInt(prefsKey, 1);
        if (LevelGate.isAllowed(AppContext.getContext(), minLevel)) {
            EventLoggerFactory.create(tag).log(84058229, bundle);
        }
    }
}
