/*
 * Request body for a display notice: the payload JSON is turned into bytes once at construction,
 * so later edits to payload leave the sent body unchanged; the URL is baseUrl plus a fixed path.
 */
package alnolix;

import org.json.JSONObject;

public class DisplayNoticeRequest extends JsonRequestBody {
    public final String requestId;
    public final String baseUrl;
    public final JSONObject payload;

    public DisplayNoticeRequest(String requestId, String baseUrl, JSONObject payload) {
        this.requestId = requestId;
        this.baseUrl = baseUrl;
        this.payload = payload;
        this.body = payload.toString().getBytes();
    }

    @Override
    public String url() {
        return baseUrl + "/bks/notifyDisplay";
    }
}
