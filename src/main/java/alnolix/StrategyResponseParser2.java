/*
 * Turns strategy responses into a StrategyResult that wraps an AlnoLixCache: network responses
 * arrive as binary schema data, the test path as JSON text. Both paths fill the cache's code,
 * message and log id, pass the strategy JSON to ResponseParser.fillUnitStrategies, and record the
 * outcome as an AlnoLixRequestError on the cache, so parse failures are reported through the cache
 * rather than thrown.
 */
package alnolix;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import app.ad2.AlnoLixRequestError;
import app.schema.Catalog;
import app.util2.StringUtils;
import codec.SchemaReader;
import okhttp3.Response;

import org.syvato.mediation.common.server.AlnoLixCache;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyResponseParser2 extends ResponseParser {
    public final List urls;

    public StrategyResponseParser2(String appId) {
        TextUtils.isEmpty(appId);
        // The app id is split into the list that every parse passes on to fillUnitStrategies.
        this.urls = StringUtils.splitToList(appId);
    }

    @Override
    public StrategyResult parseResponse(Response response) {
        byte[] bytes = null;
        try {
            // A failed body read leaves bytes null, which parseProtoResponse reports as "404".
            bytes = response.body().bytes();
        } catch (IOException e) {
            //ignore
        }
        // Network responses are parsed with type "3"; the test path in StrategyFetcher passes
        // "-1".
        return parseProtoResponse(urls, bytes, "3");
    }

    /**
     * 仅用于测试
     */
    public StrategyResult parseJsonResponse(List urls, String text, String type) {
        AlnoLixCache cache = new AlnoLixCache();
        // Outcome codes on the JSON path: empty text gives "404", unparsable text or data gives
        // "1023", a non-zero code field gives that code as a string, and success gives "0".
        if (TextUtils.isEmpty(text)) {
            cache.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(cache);
        }

        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(text);
        } catch (JSONException e) {
            cache.setAlnoLixRequestError(new AlnoLixRequestError("1023"));
            return new StrategyResult(cache);
        }

        // optInt yields 0 when code is absent, so a response without a code field is treated as
        // success.
        int code = responseJson.optInt("code");
        String msg = responseJson.optString("msg");
        String logId = responseJson.optString("logId");
        cache.setCode(code);
        cache.setMsg(msg);
        cache.setLogId(logId);

        if (code != 0) {
            cache.setAlnoLixRequestError(new AlnoLixRequestError(code + ""));
            return new StrategyResult(cache);
        } else {
            try {
                JSONObject dataJson = responseJson.optJSONObject("data");
                ad.config.ResponseParser.getInstance().fillUnitStrategies(urls, type, cache, dataJson);
            } catch (JSONException e) {
                cache.setAlnoLixRequestError(new AlnoLixRequestError("1023"));
                return new StrategyResult(cache);
            }

            cache.setAlnoLixRequestError(new AlnoLixRequestError("0"));
            return new StrategyResult(cache);
        }
    }

    public StrategyResult parseProtoResponse(List urls, byte[] bytes, String type) {
        AlnoLixCache cache = new AlnoLixCache();
        if (bytes == null || bytes.length == 0) {
            cache.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(cache);
        }

        Catalog catalog = null;
        try {
            SchemaReader schemaReader = new SchemaReader(bytes, Catalog.class);
            // A read failure or a null root both give "404".
            catalog = (Catalog) schemaReader.readRoot((byte) 80);
        } catch (IOException e) {
            cache.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(cache);
        }

        if (catalog == null) {
            cache.setAlnoLixRequestError(new AlnoLixRequestError("404"));
            return new StrategyResult(cache);
        }

        // The root's count, label and title hold the code, message and log id.
        int code = catalog.getCount();
        String msg = catalog.getLabel();
        String logId = catalog.getTitle();
        cache.setCode(code);
        cache.setMsg(msg);
        cache.setLogId(logId);

        if (code != 0) {
            cache.setAlnoLixRequestError(new AlnoLixRequestError(code + ""));
            return new StrategyResult(cache);
        } else {
            // On success the item's name holds the strategy JSON as text, which is parsed here; a
            // null name gives "404" and invalid JSON gives "1023".
            String strategyJson = catalog.getItem().getName();
            if (strategyJson == null) {
                cache.setAlnoLixRequestError(new AlnoLixRequestError("404"));
                return new StrategyResult(cache);
            }

            try {
                JSONObject dataJson = new JSONObject(strategyJson);
                ad.config.ResponseParser.getInstance().fillUnitStrategies(urls, type, cache, dataJson);
            } catch (JSONException e) {
                cache.setAlnoLixRequestError(new AlnoLixRequestError("1023"));
                return new StrategyResult(cache);
            }

            cache.setAlnoLixRequestError(new AlnoLixRequestError("0"));
            return new StrategyResult(cache);
        }
    }
}
