/*
 * Converts a settings JSON object into a Crashlytics Settings object, given a time source.
 * Malformed or missing JSON fields propagate as JSONException.
 */
package app.settings2;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.settings.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse settings from a JSON object.
 */
public interface SettingsParser {
    Settings parseSettings(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException;
}
