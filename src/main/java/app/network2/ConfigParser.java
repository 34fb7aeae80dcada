package app.network2;

import org.json.JSONException;
import org.json.JSONObject;

import app.base3.CacheRecord;
import app.builder.Authenticator;
import app.util5.CodedException;

/**
 * Reads the account server's reply to a login, {"code","message","data":{"id","token","nickname"}}, into
 * the user record: title the user id, url the session token, path the name, status the login's request
 * code (11 guest, 14 Google, 3 token). A code other than 0 is the server's error.
 */
public final class ConfigParser implements Authenticator {
    private final int requestCode;

    public ConfigParser(int requestCode) {
        this.requestCode = requestCode;
    }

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
        if (data == null) {
            throw new CodedException(-4115, reply.optString("message"));
        }
        return new CacheRecord(-1L, data.optString("id"), data.optString("token"), requestCode,
                data.optString("nickname"), null, null, 1, 0, null, null, System.currentTimeMillis(),
                null, null, null, null);
    }
}
