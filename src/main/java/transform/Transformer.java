package transform;

import app.base3.CacheRecord;
import app.builder.Transformer2;
import okhttp3.Request;

/**
 * Runs around one account request: with a user record set, the request goes out with that user's
 * session token as its Cookie (the call acts for that user); the reply passes through.
 */
public class Transformer implements Transformer2 {
    private CacheRecord record;

    public final void setRecord(CacheRecord record) {
        this.record = record;
    }

    @Override
    public Object transform(Object request) {
        String token = record == null ? null : record.getUrl();
        if (token == null || token.isEmpty() || !(request instanceof Request)) {
            return request;
        }
        return ((Request) request).newBuilder().header("Cookie", token).build();
    }

    @Override
    public Object reverse(Object response) {
        return response;
    }
}
