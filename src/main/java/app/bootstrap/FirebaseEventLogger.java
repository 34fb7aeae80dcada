/*
 * Turns an analytics event into a Bundle of string parameters and passes it to
 * EventHelper.sendEvent. The constructor fills paramKeyMap from event parameter names to reporting
 * keys. logEvent stores the event name under name_s, copies each non-blank parameter value as a
 * string under its mapped key, and drops names with no mapping. Any exception inside logEvent is
 * recorded with Crashlytics and not rethrown.
 */
package app.bootstrap;

import android.os.Bundle;

import app.event.EventHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Set;

import kotlin.text.StringsKt;

/**
 * Forwards analytics events with their parameter names mapped to reporting keys.
 */
public final class FirebaseEventLogger implements EventLogger {

    /**
     * Several source names share one target: time, aliveTime and AA_time all map to animation_s.
     * When an event carries more than one of them, the value copied last wins, in the Bundle's key
     * iteration order.
     */
    public final HashMap<String, String> paramKeyMap = new HashMap<>();

    public FirebaseEventLogger() {
        paramKeyMap.put("AA_name", "from_page_s");
        paramKeyMap.put("time", "animation_s");
        paramKeyMap.put("aliveTime", "animation_s");
        paramKeyMap.put("AA_time", "animation_s");
        paramKeyMap.put("size", "position_s");
        paramKeyMap.put("percent", "position_s");
        paramKeyMap.put("piece", "input_language_s");
        paramKeyMap.put("pieces", "input_language_s");
        paramKeyMap.put("from", "flag_s");
        paramKeyMap.put("type", "type_s");
        paramKeyMap.put("AA_type", "type_s");
        paramKeyMap.put("precisionType", "type_s");
        paramKeyMap.put("unit_id", "package_s");
        paramKeyMap.put("product_id", "id_s");
        paramKeyMap.put("text", "text_s");
        paramKeyMap.put("AA_text", "text_s");
        paramKeyMap.put("value", "text_s");
        paramKeyMap.put("currency", "category_s");
        paramKeyMap.put("adNetwork", "url_s");
        paramKeyMap.put("adFormat", "to_destination_s");
        paramKeyMap.put("AA_container", "container_s");
        paramKeyMap.put("from_source", "from_source_s");
        paramKeyMap.put("number", "position_s");
        paramKeyMap.put("source", "from_source_s");
    }

    @Override
    public void logEvent(int source, String event, Bundle param) {
        try {
            Bundle logEvent = new Bundle();
            logEvent.putString("name_s", event);
            if (param != null) {
                Set<String> keySet = param.keySet();
                if (keySet != null) {
                    for (String key : keySet) {
                        Object obj = param.get(key);
                        // A null value becomes "". Values for which StringsKt.isBlank returns true are then
                        // skipped.
                        String value = obj == null ? "" : obj.toString();
                        if (value == null) {
                            value = "";
                        }
                        if (StringsKt.isBlank(value)) {
                            continue;
                        }
                        logEvent.putString(paramKeyMap.get(key), value);
                    }
                }
            }
            // unmapped parameter names end up under a null key
            logEvent.remove(null);
            // The source selects one of two fixed event ids: 1 picks the first, every other value
            // the second.
            EventHelper.sendEvent(source == 1 ? "67240565" : "67262581", logEvent);
        } catch (Exception e) {
            // Failures are swallowed after recording, so a caller never sees an exception from
            // logging.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
