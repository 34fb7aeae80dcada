/*
 * Holds an ad id, source id and token for one ad source and turns them into a JSONObject. toJson
 * swallows JSONException and returns null, so callers must check its result before using it.
 */
package app.ad2;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceCredentials {

    public String sourceId;
    public String token;
    public String adId;

    public SourceCredentials(String adId, String sourceId, String token) {
        this.adId = adId;
        this.sourceId = sourceId;
        this.token = token;
    }

    public JSONObject toJson() {
        try {
            JSONObject infoJson = new JSONObject();
            infoJson.put("", adId);
            infoJson.put("source_id", sourceId);
            infoJson.put("token", token);
            return infoJson;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toString() {
         // Hand-built JSON-like text that places sourceId and adId in one quoted value; it is not
         // produced through toJson.
         return "{\"sourceId\":\"" + sourceId + "" + adId + "\", \"token\":\"" + token + "\"}";
    }

}
