package response;

import org.json.JSONException;
import org.json.JSONObject;

import app.builder.Authenticator;
import app.util5.CodedException;

/**
 * Reads an account server reply, {"code","message","data":{...}}, and hands one value of its data
 * object on (getString); a code other than 0 is the server's error.
 */
public abstract class JsonConfigBase implements Authenticator {
    private JSONObject json;

    public final JSONObject getJson() {
        return json;
    }

    public abstract String getString(String fallback);

    @Override
    public Object resolveToken(boolean refresh, String body) throws CodedException {
        JSONObject reply;
        try {
            reply = new JSONObject(body);
        } catch (JSONException e) {
            throw new CodedException(-4115, String.valueOf(e.getMessage()));
        }
        int code = reply.optInt("code", -4115);
        if (code != 0) {
            throw new CodedException(code, reply.optString("message"));
        }
        JSONObject data = reply.optJSONObject("data");
        json = data == null ? new JSONObject() : data;
        return getString(null);
    }
}
