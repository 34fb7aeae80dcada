/*
 * Describes one strategy request: the URL comes from AdRequestBuilder.resolveUrlByType using type,
 * and the body is written by AdRequestBuilder.writeRequest from the stored fields.
 */
package alnolix;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import ad.config.AdRequestBuilder;
import app.http2.CapturedRequestBody;
import app.util2.StringUtils;
import okio.BufferedSink;

import org.json.JSONObject;

public class StrategyRequest extends CapturedRequestBody {
    /**
     * Holds the first constructor argument, which callers pass as a session id or random id, and
     * is forwarded as the appKey argument of writeRequest.
     */
    public final String appKey;
    public final String type;
    public String params;
    public String placement;
    public List sources;
    /**
     * No constructor assigns extras, and only the five-argument one assigns placement and sources;
     * unassigned fields reach writeRequest as null.
     */
    public JSONObject extras;

    public StrategyRequest(String requestId, String type) {
        this.appKey = requestId;
        this.type = type;
        this.params = StringUtils.join("", new String[]{params});
    }

    public StrategyRequest(String requestId, String type, String appId) {
        TextUtils.isEmpty(appId);
        this.appKey = requestId;
        this.type = type;
        this.params = appId;
    }

    public StrategyRequest(String requestId, String type, String placement, String params, List sources) {
        TextUtils.isEmpty(params);
        this.appKey = requestId;
        this.type = type;
        this.placement = placement;
        this.sources = sources;
        this.params = StringUtils.join("", params);
    }

    @Override
    public String url() {
        return AdRequestBuilder.getInstance().resolveUrlByType(type);
    }

    @Override
    public void writeContent(BufferedSink sink) throws IOException {
        AdRequestBuilder.getInstance().writeRequest(sink, type, params, appKey, placement, sources ,extras);
    }
}
