/*
 * Reads one string entry from the JSON object supplied by the base class, and returns the caller's
 * fallback when that object is null.
 */
package app.json;

import app.broadcast.StringDecoder;

import response.JsonConfigBase;

import org.json.JSONObject;

public final class JsonConfigString extends JsonConfigBase {
    @Override
    public String getString(String fallback) {
        JSONObject jsonObject = getJson();
        if (jsonObject != null) {
            String value = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value != null) {
                return value;
            }
        }
        return fallback;
    }
}
