package app.settings2;

import org.json.JSONObject;

/** Encoder for turning a settings request into JSON. */
public interface SettingsEncoder {
  JSONObject toJson(SettingsRequest settingsRequest, boolean ignoreCache);
}
