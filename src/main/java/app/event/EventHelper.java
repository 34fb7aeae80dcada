/*
 * Forwards analytics events and listener registration to the inherited tracking.ConfigReader
 * statics, converting the string category into the integer event id that logEvent takes.
 */
package app.event;

import android.os.Bundle;

import java.util.List;

public abstract class EventHelper extends tracking.ConfigReader {
    public static void sendEvent(String category, Bundle bundle) {
        int eventId;
        try {
            // Integer.parseInt also throws for null, empty and out-of-range input such as
            // "3000000000", so those categories are dropped by the same early return.
            eventId = Integer.parseInt(category);
        } catch (Exception e) {
            // non-numeric ids are ignored
            return;
        }
        tracking.ConfigReader.logEvent(eventId, bundle);
    }

    public static void registerListeners(EventListener listener, List listeners) {
        tracking.ConfigReader.addListeners(listener, listeners);
    }

    public interface EventListener extends tracking.ConfigReader.Listener {}
}
